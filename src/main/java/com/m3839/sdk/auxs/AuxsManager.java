/*
 * Coordinates the online page configuration. init stores the activity and login callback and
 * configures SdkConfig. It then builds the config page, two web pages and a PageLoader, each wired
 * back to this object through a callback class. ConfigCallback later fills the code, popup and
 * ready fields. PageLoader results reach QqKeyCallback, which stores the page links and reopens
 * the requested page. openPage depends on that loop: with no links yet it asks the loader to fetch
 * them and returns, and the callback then calls openPage again.
 */
package com.m3839.sdk.auxs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.m3839.sdk.auxs.callback.DetailedErrorCallback;
import com.m3839.sdk.auxs.callback.ErrorCallback;
import com.m3839.sdk.auxs.callback.ResultCallback;
import com.m3839.sdk.auxs.model.AppInfo;
import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.util.AssetUtils;
import com.m3839.sdk.common.util.CommonUtils;
import com.m3839.sdk.common.util.ToastUtils;
import com.m3839.sdk.common.util.WebUtils;

import java.util.Map;

/**
 * <b>类描述：</b>作用：<br>
 * 页面线上配置<br>
 */
public final class AuxsManager {

    public ForceSdkPage page;
    public PageLoader loader;

    public Activity activity;
    public CodeInfo activationCode, giftBagCode;
    public AppInfo giftBagInfo;
    public AppInfo activationInfo;
    public ResultCallback loginListener;
    public DetailedErrorCallback errorListener;
    public ErrorCallback dialogListener;
    public WebPage browserA, browserB;

    public AuxsManager() {
    }

    /**
     * Holder idiom: INSTANCE is created when Holder is first used, and class initialisation
     * creates it only once.
     */
    public static final class Holder {
        public static final AuxsManager INSTANCE = new AuxsManager();
    }

    /**
     * The saved QQ key is used as the intent URI; if no activity handles it, the QQ website opens
     * instead.
     */
    public static void openQqService(AuxsManager owner) {
        String qqKey = SdkConfig.getInstance().getQqKey();
        if (TextUtils.isEmpty(qqKey)) {
            ToastUtils.show("游戏未配置qqkey");
        } else {
            Intent intent = new Intent();
            intent.setData(Uri.parse(qqKey));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                owner.activity.startActivity(intent);
            } catch (Exception e) {
                WebUtils.openUrl(owner.activity, "https://im.qq.com/index", "https://im.qq.com/index");
            }
        }
    }

    public Map<Integer, PopupPage> popups;
    public PopupPage evaPopup;
    /**
     * Keyed by page id. It stays null until QqKeyCallback stores a non-empty result, and while it
     * is null openPage fetches first.
     */
    public Map<Integer, PageLink> pageUrls;

    public static void setPageUrls(AuxsManager owner, Map<Integer, PageLink> urlMap) {
        owner.pageUrls = urlMap;
    }

    public void openPage(int pageId) {
        // 页面数据未加载时先加载
        if (loader != null && (pageUrls == null)) {
            loader.setPendingPageId(pageId);
            loader.load();
            return;
        }
        PageLink pageLink = pageUrls == null ? null : pageUrls.get(pageId);
        if (pageLink == null) {
            ToastUtils.show("游戏未配置");
            return;
        }
        // 无快爆链接或快爆版本不满足时，用浏览器打开
        if (TextUtils.isEmpty(pageLink.getKbLink()) || !CommonUtils.checkKbVersion(activity, 244L)) {
            WebUtils.openUrl(activity, pageLink.getH5Link(), "http://www.game.example");
        } else {
            // If starting the kbLink intent throws, for example because no activity handles it,
            // the H5 link opens instead.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pageLink.getKbLink()));
                activity.startActivity(intent);
            } catch (Exception e) {
                WebUtils.openUrl(activity, pageLink.getH5Link(), "http://www.game.example");
            }
        }
    }

    /**
     * Set to true by ConfigCallback, and only when a non-null config arrives.
     */
    public boolean ready = false;

    public void init(Activity activity, String appId, int screenOrientation, ResultCallback loginListener) {
        this.activity = activity;
        this.loginListener = loginListener;

        // 初始化SDK配置信息
        SdkConfig.getInstance().setAppId(appId);
        SdkConfig.getInstance().setScreenOrientation(screenOrientation);
        // App id and orientation are set before init so init can use them.
        SdkConfig.getInstance().init(activity);

        // 检测ini
        boolean success = AssetUtils.exists(activity, "hykb_auxs.ini");
        // Without the ini asset, init stops here and leaves page, both web pages and loader null.
        if (!success) {
            ToastUtils.show("找不到该功能的配置文件，请查看SDK的接入文档");
            return;
        }
        // 回调
        ConfigCallback configCallback = new ConfigCallback(this);
        // 初始化
        page = new ForceSdkPage(activity, configCallback);

        // 初始化网页A
        browserA = new WebPage(activity, new ConfigErrorCallback(this));
        // 初始化网页B
        browserB = new WebPage(activity, new ErrorForwarder(this));

        // 初始化弹窗数据
        QqKeyCallback qqKeyCallback = new QqKeyCallback(this);
        loader = new PageLoader(qqKeyCallback);

        // 发起网络请求
        page.checkNetwork();
    }
}
