/*
 * Runs as one JUnit test with no assertions. Each step is followed by settle(), which pumps the
 * main looper for about a second of real time, and show(), which prints the showing dialogs, the
 * latest popup, any new toast and the JS evaluated since the last print. The flow installs the
 * client app, agrees to the policy, answers the SDK's authorize request as that app would and
 * enters the game. It then works each ad entry point, first with known code ids and then with
 * none. The toast counter and the bridge's evaluated list are shared between show() calls.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.m3839.sdk.TestSupport;
import com.m3839.sdk.common.util.CommonUtils;
import com.m3839.sdk.single.SdkEntry;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StubServer;

/**
 * README's start command: starts AppActivity under Robolectric against the stand-in server, then
 * calls the JS entry points as the engine's bridge does, printing what happens.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    /**
     * Toast count at the last show(), so only a toast shown since then is printed.
     */
    private static int toasts;

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        StubServer server = StubServer.start(0);
        // Set before the activity is built, so the SDK's requests go to the server started here.
        System.setProperty("m3839.sdk.server", server.url());
        // Comma-separated code ids the ad loader will serve; emptied further down so the same
        // calls take the no-ad path.
        System.setProperty("openadsdk.codeIds", "YOUR_SPLASH_CODE_ID,YOUR_INTERSTITIAL_CODE_ID,YOUR_REWARD_CODE_ID");
        PackageInfo client = new PackageInfo();
        client.packageName = CommonUtils.KB_PACKAGE;
        // Installing the client package and registering its authorize activity lets the SDK find
        // the client app and start that activity through the package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(client);
        ComponentName authorize = new ComponentName(CommonUtils.KB_PACKAGE, "com.xmcy.hykb.app.ui.mine.AuthorizeUserActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(authorize);
        System.out.println("== client app " + CommonUtils.KB_PACKAGE + " installed; starting AppActivity");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Waits for the first alert dialog, the policy prompt, before settling.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        settle();
        show("AppActivity started");
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof AlertDialog) ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println("== policy agreed; the SDK asks the client app: " + started.getComponent().getClassName());
        // The client app's part: it answers with the user it has logged in, 1002 in login.json and anti.json.
        Intent user = new Intent().putExtra("user_info_sdk_id", "1002").putExtra("user_info_sdk_type", "1")
                .putExtra("user_info_sdk_token", "t1002").putExtra("user_info_sdk_nick", "玩家二");
        // Delivers result code 100 with the user extras back to the activity, as the client app's
        // answer to the started intent.
        shadowOf(activity).receiveResult(started, 100, user);
        settle();
        show("client app answered 100; current user: " + SdkEntry.getCurrentUser());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Presses every view labelled "进入游戏" in each showing dialog.
            if (d.isShowing()) press(d.getWindow().getDecorView(), "进入游戏");
        }
        settle();
        show("进入游戏 pressed on the anti-addiction notice");
        // Advances the main looper clock three seconds, the time the splash ad stays before
        // closing itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        show("3 s later");

        JSToAndroidApi.interstitialRandom();
        settle();
        click("JS interstitialRandom(): interstitial shown, skipped");
        JSToAndroidApi.rewardVideoAd(1);
        settle();
        // Five seconds let the video run to its end before the close, so it counts as watched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        click("JS rewardVideoAd(1): reward video watched to its end, closed");
        JSToAndroidApi.rewardVideoAd(2);
        settle();
        click("JS rewardVideoAd(2): reward video skipped");
        JSToAndroidApi.rewardVideoAdRandom();
        settle();
        click("JS rewardVideoAdRandom(): reward video skipped");
        // With no code ids the loads below fail with no ad (20001).
        System.setProperty("openadsdk.codeIds", "");
        JSToAndroidApi.interstitialRandom();
        settle();
        show("JS interstitialRandom() with no ad for its code id");
        JSToAndroidApi.rewardVideoAd(3);
        settle();
        show("JS rewardVideoAd(3) with no ad for its code id (20001)");
        server.stop();
    }

    private static void click(String what) throws InterruptedException {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The ad dialog's single button carries this id; clicking it skips or closes the ad.
            View button = d.findViewById(android.R.id.closeButton);
            if (d.isShowing() && button != null) button.performClick();
        }
        settle();
        show(what);
    }

    private static void settle() throws InterruptedException {
        // Fifty rounds of idling plus 20 ms sleeps give about one second for work posted from
        // other threads to reach the main looper and run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void show(String when) {
        System.out.println("== " + when);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) System.out.println("   dialog showing: " + texts(d.getWindow().getDecorView()));
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) System.out.println("   float showing: " + texts(popup.getContentView()));
        if (ShadowToast.shownToastCount() > toasts) System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
        System.out.println("   JS handed to the engine: " + Cocos2dxJavascriptJavaBridge.evaluated);
        // Cleared so each step prints only the JS it caused.
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
    }

    private static void press(View v, String text) {
        // Clicks every matching TextView and keeps descending through the whole tree rather than
        // stopping at the first match.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) press(((ViewGroup) v).getChildAt(i), text);
    }

    private static String texts(View v) {
        // An invisible view and everything under it print nothing; a Button is a TextView, so
        // button labels appear too.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return "[" + ((TextView) v).getText() + "]";
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }
}
