/*
 * Drives the channel and illegal-app check end to end under Robolectric, against a local stub
 * server. Each test goes through check(), which installs fake packages, points the SDK at the stub
 * server through a system property and rebuilds the presenter so it picks up that address. check()
 * then calls init and pumps the main looper until the callback writes result. The dialog helpers
 * read the latest dialog's content and click its buttons by their visible label, so the assertions
 * follow what the player sees and taps.
 */
package com.m3839.sdk.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.m3839.sdk.check.callback.CheckCallback;
import com.m3839.sdk.common.R;
import com.m3839.sdk.common.SdkConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CheckManagerTest {
    private StubServer server;
    private Activity activity;
    private String result;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, and url() later hands the real address to the
        // SDK.
        server = StubServer.start(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkConfig.getInstance().init(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns "complete" or "code:msg" from the callback, or null if neither arrives within about
     * five seconds (250 rounds of a 20 ms sleep plus a main-looper idle). Packages installed here
     * stay installed for the rest of the test, so a later call in the same test still sees them.
     */
    private String check(String gameId, String... installed) throws Exception {
        for (String name : installed) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        SdkConfig.getInstance().setAppId(gameId);
        System.setProperty("m3839.sdk.server", server.url());
        CheckManager manager = CheckManager.getInstance();
        // the repository reads the server address when it is created
        manager.presenter = new CheckPresenterImpl(manager);
        // Reset so that a value left by an earlier check() in the same test cannot end the wait
        // loop early.
        result = null;
        manager.init(activity, new CheckCallback() {
            public void onComplete() {
                result = "complete";
            }

            public void onError(int code, String msg) {
                result = code + ":" + msg;
            }
        });
        // The main looper is idled each round so that callbacks posted to it actually run while
        // the request finishes on another thread.
        for (int i = 0; i < 250 && result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    /**
     * Reads the content text of the most recently shown dialog; it fails if no dialog has been
     * shown.
     */
    private static String content() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    private static void click(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The label doubles as the assertion message, so a button that is present but has no click
        // listener names itself in the failure.
        assertTrue(text, find(dialog.getWindow().getDecorView(), text).performClick());
    }

    /**
     * Depth-first search for the first shown TextView whose whole text equals text. Hidden views
     * are skipped, so a same-labelled view in a gone layout is never clicked.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void initCompletesWithChannelAppAndNoIllegalApp() throws Exception {
        // The channel package is installed and nothing is flagged, so init completes and no dialog
        // is shown.
        assertEquals("complete", check("10001", "com.example.channel", "com.example.other"));
        StubServer.Request request = server.requests.get(0);
        assertEquals("10001", request.param("gameId"));
        // The request identifies the host package and the SDK version through headers, not through
        // query parameters.
        assertEquals(activity.getPackageName(), request.headers.get("packagename"));
        assertEquals("1.3.8.0", request.headers.get("operatesdkversion"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void missingChannelAppWarnsWithExitAndWebsite() throws Exception {
        // Without the channel app the check fails with 102. For game 10002 the website button
        // starts nothing, while for 10001 it opens the download page.
        assertEquals("102:未安装关联App", check("10002"));
        click("前往官网下载");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The speeder package alone does not satisfy the channel requirement, so game 10001 still
        // fails with 102.
        assertEquals("102:未安装关联App", check("10001", "com.example.speeder"));
        assertEquals("请先安装好游快爆后进入游戏", content());
        click("前往官网下载");
        assertEquals("https://www.example.com/download", shadowOf(activity).getNextStartedActivity().getDataString());
        click("退出游戏");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installedIllegalAppsAreNamedInTheTip() throws Exception {
        // With the channel app present, the two other packages make the check fail with 103, and
        // both are named in the tip.
        assertEquals("103:存在恶意应用", check("10001", "com.xmcy.hykb", "com.example.speeder", "com.example.clicker"));
        assertEquals("检测到变速齿轮、连点器，请卸载后重新进入游戏", content());
        click("退出游戏");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedRequestReportsErrorAndNetworkDialog() throws Exception {
        // An error code from the server comes back unchanged as code:msg.
        assertEquals("2002:游戏不存在", check("99999", "com.xmcy.hykb"));
        // Stopping the server makes the next request fail at the connection, which reports -4001
        // and shows the network dialog with an exit button.
        server.stop();
        assertTrue(check("10001", "com.xmcy.hykb").startsWith("-4001:"));
        assertEquals("当前网络异常，请检查设备联网状态后重试", content());
        click("退出游戏");
        assertTrue(activity.isFinishing());
    }
}
