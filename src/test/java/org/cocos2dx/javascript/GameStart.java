package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
    private static int toasts;

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        StubServer server = StubServer.start(0);
        System.setProperty("m3839.sdk.server", server.url());
        System.setProperty("openadsdk.codeIds", "YOUR_SPLASH_CODE_ID,YOUR_INTERSTITIAL_CODE_ID,YOUR_REWARD_CODE_ID");
        PackageInfo client = new PackageInfo();
        client.packageName = CommonUtils.KB_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(client);
        System.out.println("== client app " + CommonUtils.KB_PACKAGE + " installed; starting AppActivity");
        Robolectric.buildActivity(AppActivity.class).setup();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        settle();
        show("AppActivity started");
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof AlertDialog) ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        settle();
        show("policy agreed; current user: " + SdkEntry.getCurrentUser());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        show("3 s later");

        JSToAndroidApi.interstitialRandom();
        settle();
        click("JS interstitialRandom(): interstitial shown, skipped");
        JSToAndroidApi.rewardVideoAd(1);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        click("JS rewardVideoAd(1): reward video watched to its end, closed");
        JSToAndroidApi.rewardVideoAd(2);
        settle();
        click("JS rewardVideoAd(2): reward video skipped");
        JSToAndroidApi.rewardVideoAdRandom();
        settle();
        click("JS rewardVideoAdRandom(): reward video skipped");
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
            View button = d.findViewById(android.R.id.closeButton);
            if (d.isShowing() && button != null) button.performClick();
        }
        settle();
        show(what);
    }

    private static void settle() throws InterruptedException {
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
        if (ShadowToast.shownToastCount() > toasts) System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
        System.out.println("   JS handed to the engine: " + Cocos2dxJavascriptJavaBridge.evaluated);
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
    }

    private static String texts(View v) {
        if (v instanceof TextView) return "[" + ((TextView) v).getText() + "]";
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }
}
