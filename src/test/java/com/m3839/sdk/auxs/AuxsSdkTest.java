/*
 * Runs AuxsSdk.login and AuxsManager.openPage against a StubServer, and varies the installed
 * client version, the game's own versionCode, network state and game id to reach each branch. The
 * stub's answers depend on the game id, as the expectations show. login builds a fresh activity,
 * resets the recorded code and dialogs, and waits until either the callback fires or a dialog
 * appears. Tests then click dialog buttons by text and read the started intents, toasts and
 * process-kill records.
 */
package com.m3839.sdk.auxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.m3839.sdk.auxs.callback.StatusCallback;
import com.m3839.sdk.check.CheckManager;
import com.m3839.sdk.check.CheckPresenterImpl;
import com.m3839.sdk.common.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AuxsSdkTest {
    private static StubServer server;
    private Activity activity;
    private Integer code;
    /**
     * The singleton is shared by every test, so setUp clears pageUrls to keep page links from one
     * test out of the next.
     */
    private final AuxsManager manager = AuxsManager.Holder.INSTANCE;

    @Before
    public void setUp() throws Exception {
        // The server starts once, but the property is set again each time because
        // networkFailureReportsErrorAndToast points it at a dead address.
        if (server == null) server = StubServer.start(0);
        System.setProperty("m3839.sdk.server", server.url());
        // A new presenter for each test keeps check state from one login from leaking into the
        // next.
        CheckManager.getInstance().presenter = new CheckPresenterImpl(CheckManager.getInstance());
        manager.pageUrls = null;
    }

    /**
     * Installs the client package under CommonUtils.KB_PACKAGE with the given versionCode. Calling
     * it again replaces the version, as openPage's 243 case does.
     */
    private void client(int version) {
        PackageInfo info = new PackageInfo();
        info.packageName = CommonUtils.KB_PACKAGE;
        info.versionCode = version;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private void login(String gameId, int version) throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sets the game's own versionCode. Versions 1, 2 and 3 lead to a forced update, an
        // optional update and no update popup, as the tests expect.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = version;
        code = null;
        ShadowDialog.reset();
        AuxsSdk.login(activity, gameId, 1, new StatusCallback() {
            public void onSuccess() {
                // 10000 is the test's own marker for success, kept apart from error codes such as
                // 3002 and -4001.
                code = 10000;
            }

            public void onError(int c, String msg) {
                code = c;
            }
        });
        // Stops on either outcome, since some flows pause at a dialog and only call back after a
        // button is pressed.
        until(() -> code != null || ShadowDialog.getLatestDialog() != null);
    }

    /**
     * Unlike the waits elsewhere, this one never asserts; a timeout just returns and the caller's
     * own assertion decides.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first search that returns the first TextView whose text matches exactly, or null when
     * none does.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * Looks only in the latest dialog, and gives null when no dialog is showing or nothing
     * matches.
     */
    private static TextView view(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : find(d.getWindow().getDecorView(), text);
    }

    /**
     * Waits for a started activity, then takes that intent off the queue, so the next call sees
     * only newer starts.
     */
    private String opened() throws Exception {
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    /**
     * Exit means the activity is finishing and this process was killed. The kill record is cleared
     * so the next assertion starts fresh.
     */
    private void assertExited() {
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        ShadowProcess.clearKilledProcesses();
    }

    /**
     * With client 300 and game version 3, login succeeds and the manager holds gift bag and
     * activation info, an evaluation popup on page 5 and a popup under key 1. After the client
     * package is removed, the same login reports 3002.
     */
    @Test
    public void loginAppliesConfigAndEndsInEnvironmentCheck() throws Exception {
        client(300);
        login("10001", 3);
        assertEquals(Integer.valueOf(10000), code);
        assertTrue(manager.ready && manager.giftBagInfo != null && manager.activationInfo != null);
        assertEquals(5, manager.evaPopup.pageId);
        assertTrue(manager.popups.containsKey(1));

        shadowOf(activity.getPackageManager()).deletePackage(CommonUtils.KB_PACKAGE);
        login("10001", 3);
        until(() -> code != null);
        assertEquals(Integer.valueOf(3002), code);
    }

    /**
     * Without a network, login gives no callback and shows a prompt. With the network back, 确定
     * retries and succeeds. Offline again, 取消 exits the app.
     */
    @Test
    public void offlineShowsNetworkPrompt() throws Exception {
        client(300);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        login("10001", 3);
        assertNull(code);
        shadowOf(cm).setActiveNetworkInfo(net);
        Thread.sleep(500);
        view("确定").performClick();
        until(() -> code != null);
        assertEquals(Integer.valueOf(10000), code);

        shadowOf(cm).setActiveNetworkInfo(null);
        login("10001", 3);
        view("取消").performClick();
        assertExited();
        shadowOf(cm).setActiveNetworkInfo(net);
    }

    /**
     * Game 10002 with no host provider shows an exit dialog. Once a provider with authority
     * com.hykb.hostgame is registered under the client package, the same login succeeds.
     */
    @Test
    public void fastCheckExitsOutsideTheClientEnvironment() throws Exception {
        client(300);
        login("10002", 1);
        assertNull(code);
        view("退出游戏").performClick();
        assertExited();

        ProviderInfo host = new ProviderInfo();
        host.authority = "com.hykb.hostgame";
        host.name = "HostGame";
        host.packageName = CommonUtils.KB_PACKAGE;
        shadowOf(activity.getPackageManager()).addOrUpdateProvider(host);
        login("10002", 1);
        until(() -> code != null);
        assertEquals(Integer.valueOf(10000), code);
    }

    /**
     * Game version 2 gets an update popup whose 取消 continues to success. Version 1 gets one where
     * 立即更新 opens the client's hykb link, or the web page once the client is gone, and where 取消
     * exits without any callback.
     */
    @Test
    public void updatePopupCancelsByTypeAndConfirmOpensLink() throws Exception {
        client(300);
        login("10001", 2);
        view("取消").performClick();
        until(() -> code != null);
        assertEquals(Integer.valueOf(10000), code);

        login("10001", 1);
        view("立即更新").performClick();
        assertEquals("hykb://openTopic?gameId=10001", opened());
        shadowOf(activity.getPackageManager()).deletePackage(CommonUtils.KB_PACKAGE);
        view("立即更新").performClick();
        assertEquals("https://www.example.com/game/10001", opened());
        view("取消").performClick();
        assertExited();
        assertNull(code);
    }

    /**
     * Page 1 opens the client gift link and POSTs to game/forceSdk/pageTurn. Page 2 opens the
     * forum web page, and page 9 toasts 游戏未配置. With client 243 instead of 300, page 1 falls back
     * to the web gift link.
     */
    @Test
    public void openPageLoadsLinksAndChoosesByClientVersion() throws Exception {
        client(300);
        login("10001", 3);
        manager.openPage(1);
        assertEquals("hykb://gift?gameId=10001", opened());
        synchronized (server.requests) {
            assertTrue(server.requests.stream().anyMatch(r -> r.path.equals("game/forceSdk/pageTurn") && r.method.equals("POST")));
        }
        manager.openPage(2);
        assertEquals("https://www.example.com/forum/10001", opened());
        manager.openPage(9);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("游戏未配置", ShadowToast.getTextOfLatestToast());
        client(243);
        manager.openPage(1);
        assertEquals("https://www.example.com/gift/10001", opened());
    }

    /**
     * Game 10002 has no page links, so page 3 opens the QQ card link. Once Robolectric resolves
     * intents and only an https browser is registered, the same call opens the QQ web page
     * instead.
     */
    @Test
    public void openPageWithoutLinksOpensQqService() throws Exception {
        login("10002", 1);
        manager.openPage(3);
        assertEquals("mqqapi://card/show_pslcard?uin=10002", opened());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        manager.openPage(3);
        assertEquals("https://im.qq.com/index", opened());
    }

    @Test
    public void networkFailureReportsErrorAndToast() throws Exception {
        // Starting and at once stopping a server yields an address with nothing listening. Login
        // then reports -4001, and openPage toasts 网络异常.
        StubServer dead = StubServer.start(0);
        System.setProperty("m3839.sdk.server", dead.url());
        dead.stop();
        login("10001", 3);
        assertEquals(Integer.valueOf(-4001), code);
        manager.openPage(1);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }
}
