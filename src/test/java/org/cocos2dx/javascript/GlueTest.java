/*
 * Each test gets a freshly built AppActivity whose start has reached the policy dialog and the
 * check-config request, with the bridge's evaluated list emptied. It then calls JSToAndroidApi
 * statics and checks the JS handed back and the toast. Ad buttons are reached through the shared
 * close-button id, and main-looper time is advanced to end the five-second video or the
 * three-second splash. The openadsdk.codeIds property decides which ads load. One StubServer and
 * its recorded requests serve the whole class.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.m3839.sdk.TestSupport;
import com.m3839.sdk.common.util.CommonUtils;

import org.cocos2dx.javascript.dialog.LoadingDialog;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

/**
 * The game's start, and the ads its JS asks for, called as the engine's bridge calls JSToAndroidApi.
 */
@RunWith(RobolectricTestRunner.class)
public class GlueTest {
    private static StubServer server;
    private ActivityController<AppActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("m3839.sdk.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Reset before each activity is built, since several tests empty or narrow this list of ad
        // code ids.
        System.setProperty("openadsdk.codeIds", "YOUR_SPLASH_CODE_ID,YOUR_INTERSTITIAL_CODE_ID,YOUR_REWARD_CODE_ID");
        PackageInfo client = new PackageInfo();
        client.packageName = CommonUtils.KB_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(client);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Waits until the policy alert is up and the check-config request has reached the server,
        // so each test starts past the SDK's start-up requests.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && paths().contains("game/forceSdk/getCheckConfig"));
        // Drops any JS evaluated during start-up so tests see only their own.
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
    }

    /**
     * The placeholder ad's skip/close button, once the ad shows.
     */
    private static View adButton() {
        // A one-element array because the lambda cannot assign a local; the last showing dialog
        // with a close button wins.
        View[] button = {null};
        TestSupport.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(android.R.id.closeButton) != null) button[0] = d.findViewById(android.R.id.closeButton);
            }
            return button[0] != null;
        });
        return button[0];
    }

    private static List<String> paths() {
        List<String> paths = new ArrayList<>();
        // Copied under the list's lock so callers iterate a snapshot.
        synchronized (server.requests) {
            for (StubServer.Request r : server.requests) paths.add(r.path);
        }
        return paths;
    }

    /**
     * Waits for js, then requires it to be the only evaluated call and toast to be the latest
     * toast text, and clears the list for the next step.
     */
    private static void done(String js, String toast) {
        TestSupport.waitFor(() -> Cocos2dxJavascriptJavaBridge.evaluated.contains(js));
        assertEquals(Arrays.asList(js), Cocos2dxJavascriptJavaBridge.evaluated);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
    }

    @Test
    public void startSetsContextsInitsSdksAndShowsSplashUntilClosed() {
        AppActivity activity = controller.get();
        assertSame(activity, JSToAndroidApi.context);
        assertSame(activity, AndroidToJSApi.context);
        assertTrue(paths().containsAll(Arrays.asList("game/init/loginSwitch", "game/forceSdk/config")));
        assertEquals("同意", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The splash view, a TextView, sits inside the content's first child; after the
        // three-second auto close the content is empty.
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof TextView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, content.getChildCount());

        // With no code ids the splash does not load and a new activity adds nothing to its
        // content.
        System.setProperty("openadsdk.codeIds", "");
        content = Robolectric.buildActivity(AppActivity.class).setup().get().findViewById(android.R.id.content);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void interstitialShowsAndReportsOnCloseOrFailedLoad() {
        JSToAndroidApi.interstitialRandom();
        adButton().performClick();
        done("window.interstitialRandom()", "领取奖励成功！");

        // The same JS call is made both when the ad closes and when it fails to load; only the
        // toast differs.
        System.setProperty("openadsdk.codeIds", "");
        JSToAndroidApi.interstitialRandom();
        done("window.interstitialRandom()", "领取奖励失败！");
    }

    @Test
    public void rewardVideoReportsPerIndexWhetherWatched() {
        JSToAndroidApi.rewardVideoAd(3);
        // A loading dialog shows while the ad loads and is gone once the ad's dialog appears.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        Dialog loading = ShadowDialog.getLatestDialog();
        View button = adButton();
        assertFalse(loading.isShowing());
        // Five seconds end the video before the close, so index 3 reports true; index 7 is closed
        // while playing and reports false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        button.performClick();
        done("window.rewardVideoAdResult3(true)", "领取奖励成功！");

        JSToAndroidApi.rewardVideoAd(7);
        adButton().performClick();
        done("window.rewardVideoAdResult7(false)", "领取奖励失败！");
    }

    @Test
    public void rewardVideoRandomTellsJs() {
        JSToAndroidApi.rewardVideoAdRandom();
        adButton().performClick();
        TestSupport.waitFor(() -> !Cocos2dxJavascriptJavaBridge.evaluated.isEmpty());
        assertEquals(Arrays.asList("window.rewardVideoAdRandom()"), Cocos2dxJavascriptJavaBridge.evaluated);
    }

    @Test
    public void rewardNoAdCountsAsRewardAndVideoErrorAsNone() {
        System.setProperty("openadsdk.codeIds", "");
        JSToAndroidApi.rewardVideoAd(1);
        // A failed load with no ad still counts as a reward: true with the success toast.
        done("window.rewardVideoAdResult1(true)", "领取奖励成功！");

        System.setProperty("openadsdk.codeIds", "YOUR_REWARD_CODE_ID");
        JSToAndroidApi.rewardVideoAd(2);
        // Finishing the activity before the looper runs means the video player meets a finishing
        // activity and reports a video error, so index 2 gets false.
        controller.get().finish();
        done("window.rewardVideoAdResult2(false)", "领取奖励失败！");
    }

    @Test
    public void jsCallsBeforeTheContextDoNothing() {
        // Without a context none of the three entry points shows a dialog or hands JS to the
        // engine.
        JSToAndroidApi.context = null;
        int dialogs = ShadowDialog.getShownDialogs().size();
        JSToAndroidApi.interstitialRandom();
        JSToAndroidApi.rewardVideoAd(1);
        JSToAndroidApi.rewardVideoAdRandom();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated.isEmpty());
    }
}
