/*
 * Process-wide holder for app settings such as id, name, icon, titles and screen options, reached
 * through getInstance, which returns one lazily created instance via the nested Holder class. Most
 * fields are plain values that callers set and read. getTitle and getPrivacyTitle fall back to
 * string resources once init has stored a context, and init also installs CrashHandler as the
 * default uncaught-exception handler. The initialized flag changes only through setInitialized;
 * init leaves it alone.
 */
package com.m3839.sdk.common;

import android.content.Context;
import android.text.TextUtils;

import com.m3839.sdk.common.pay.PayType;
import com.m3839.sdk.common.util.CrashFileUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class SdkConfig {
    /**
     * Static, unlike the other settings, so setScreenOrientation writes a class-wide value rather
     * than instance state.
     */
    private static int screenOrientation;
    /**
     * AtomicBoolean, so a flag set on one thread is seen by reads on others.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private String appId;
    private String appName;
    private Context context;
    private String closeTips;
    private String appIcon;
    private String qqKey;
    private String title;
    private String privacyTitle;
    private int screenType;
    private int fcmSwitch;
    private PayType payMode = PayType.PAY;

    /**
     * Private, so Holder.INSTANCE is the only instance.
     */
    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return Holder.INSTANCE;
    }

    public int getFcmSwitch() {
        return fcmSwitch;
    }

    public void setFcmSwitch(int fcmSwitch) {
        this.fcmSwitch = fcmSwitch;
    }

    public int getScreenType() {
        return screenType;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getTitle() {
        // A null or empty title is replaced by R.string.default_title and kept, so later calls
        // skip the lookup; before init stores a context, the null or empty value is returned as
        // is.
        if (TextUtils.isEmpty(title) && context != null) {
            title = context.getResources().getString(R.string.default_title);
        }
        return title;
    }

    public Context getContext() {
        return context;
    }

    public String getCloseTips() {
        return closeTips;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public String getQqKey() {
        return qqKey;
    }

    public String getPrivacyTitle() {
        if (TextUtils.isEmpty(privacyTitle) && context != null) {
            privacyTitle = context.getResources().getString(R.string.default_privacy_title);
        }
        return privacyTitle;
    }

    public boolean isInitialized() {
        return initialized.get();
    }

    public void setPayMode(PayType payMode) {
        this.payMode = payMode;
    }

    public void init(Context context) {
        // A null context leaves the config and crash handling untouched.
        if (context == null) {
            return;
        }
        // Keeping the application context avoids holding an Activity in this long-lived singleton.
        this.context = context.getApplicationContext();
        if (CrashHandler.instance == null) {
            // Double-checked creation, so two threads calling init together still share one
            // CrashHandler.
            synchronized (CrashHandler.class) {
                if (CrashHandler.instance == null) {
                    CrashHandler.instance = new CrashHandler();
                }
            }
        }
        CrashHandler handler = CrashHandler.instance;
        CrashFileUtils.init(handler.context = context.getApplicationContext());
        // The handler current before this call is saved so that CrashHandler can forward to it
        // after writing the crash file.
        handler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setInitialized(boolean initialized) {
        this.initialized.set(initialized);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCloseTips(String closeTips) {
        this.closeTips = closeTips;
    }

    public void setScreenOrientation(int screenOrientation) {
        SdkConfig.screenOrientation = screenOrientation;
    }

    public void setQqKey(String qqKey) {
        this.qqKey = qqKey;
    }

    public static final class Holder {
        public static final SdkConfig INSTANCE = new SdkConfig();
    }
}
