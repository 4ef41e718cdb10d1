/*
 * Drives the anti-addiction flow end to end against a StubServer whose answers depend on the uid
 * sent, as each test's expectations show. One server and one AntiCheatManager are shared by all
 * tests. Each setUp re-inits SdkConfig, turns the switch off, restarts the manager and builds a
 * fresh activity. Tests start with check, wait with until, and advance the paused main looper
 * clock with play so timers fire. They then inspect the server's request log, the controller's
 * dialog and popup, and the outcomes recorded in heard.
 */
package com.m3839.sdk.anti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.TextView;

import com.m3839.sdk.anti.callback.CallbackListener;
import com.m3839.sdk.TestSupport;
import com.m3839.sdk.common.R;
import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.util.UserUtils;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AntiTest {
    /**
     * Static so that one server and one manager outlive single tests. They are created together in
     * the first setUp and stopped only in tearDown.
     */
    private static StubServer server;
    private static AntiCheatManager manager;
    private AntiPlayController controller;
    private Activity activity;
    /**
     * Records listener outcomes in arrival order, so an assertion on the whole list also proves
     * nothing extra was reported.
     */
    private final List<String> heard = new ArrayList<>();
    private final CallbackListener listener = new CallbackListener() {
        public void onSuccess() {
            heard.add("success");
        }

        public void onFailure() {
            heard.add("failure");
        }
    };

    @Before
    public void setUp() throws Exception {
        // Only the first setUp gets here. The server property is set before the manager is built,
        // so every SDK request goes to the stub.
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("m3839.sdk.server", server.url());
            manager = new AntiCheatManager();
        }
        SdkConfig.getInstance().init(RuntimeEnvironment.getApplication());
        // Each test starts with the switch at 0. failedChecksRetryTwiceThenShowTheIdentityDialog
        // sets it to 1 for its first half and back to 0 itself.
        SdkConfig.getInstance().setFcmSwitch(0);
        manager.start();
        // Read after start, because the tests act on the controller instance that start leaves on
        // the manager.
        controller = manager.controller;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears Robolectric's dialog record, so getLatestDialog only sees dialogs opened by this
        // test.
        ShadowDialog.reset();
    }

    @AfterClass
    public static void tearDown() {
        server.stop();
    }

    /**
     * Saves the account with token "t"+uid, restarts the manager and checks game g1 with 1020. The
     * heartbeat test sees 1020 come back as the ptid parameter.
     */
    private void check(String uid) {
        UserUtils.saveAccount(uid, "1", "t" + uid);
        manager.start();
        manager.check(activity, "g1", 1020, listener);
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about five seconds, and idles the main looper each
     * round so callbacks posted from network threads run. It then asserts, so a timeout fails the
     * test.
     */
    private void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Moves the paused main looper clock forward and runs every delayed task that falls due. This
     * is how a 60-second heartbeat fires without real waiting.
     */
    private void play(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Copies matching requests while holding the lock on the server's list, since server threads
     * append to it while tests read.
     */
    private List<StubServer.Request> requests(String path) {
        List<StubServer.Request> list = new ArrayList<>();
        synchronized (server.requests) {
            for (StubServer.Request r : server.requests) if (r.path.equals(path)) list.add(r);
        }
        return list;
    }

    private StubServer.Request lastHeartbeat() {
        List<StubServer.Request> list = requests("hykb/heartbeat");
        return list.get(list.size() - 1);
    }

    private boolean dialogShows(String text) {
        AntiDialog dialog = controller.antiDialog;
        // True only when a dialog exists, is showing, and its content text contains the fragment.
        // Until can therefore poll it before the dialog is created.
        return dialog != null && dialog.isShowing()
                && ((TextView) dialog.findView(R.id.tv_content)).getText().toString().contains(text);
    }

    /**
     * Clicks every button in ll_buttons whose label matches exactly, then idles the looper so the
     * click's posted work finishes before asserting.
     */
    private void click(String button) {
        ViewGroup buttons = (ViewGroup) controller.antiDialog.findView(R.id.ll_buttons);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView view = (TextView) buttons.getChildAt(i);
            if (view.getText().toString().equals(button)) view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String floatTip() {
        return ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_tip)).getText().toString();
    }

    /**
     * The first heartbeat carries duration 0, ptid and gid from check, and the literal string
     * "null" as token. After 进入游戏 the dialog closes, the float popup shows and success is reported
     * once. 60 played seconds later a second heartbeat follows with duration 60, a token starting
     * "1002-" and a kbu header of kbu1002.
     */
    @Test
    public void playCheckNotifiesThenHeartbeatsEveryInterval() throws Exception {
        int before = requests("hykb/heartbeat").size();
        check("1002");
        until(() -> dialogShows("今日还可游戏"));
        StubServer.Request first = lastHeartbeat();
        assertEquals(before + 1, requests("hykb/heartbeat").size());
        assertEquals("1002", first.param("uid"));
        assertEquals("null", first.param("token"));
        assertEquals("0", first.param("duration"));
        assertEquals("1020", first.param("ptid"));
        assertEquals("g1", first.param("gid"));

        click("进入游戏");
        assertFalse(controller.antiDialog.isShowing());
        assertTrue(controller.floatPopup.isShowing());
        assertEquals(Collections.singletonList("success"), heard);

        // Advancing the clock only fires the timer. The request itself goes out on another thread,
        // so until waits for the count to grow by exactly one more.
        play(60);
        until(() -> requests("hykb/heartbeat").size() == before + 2);
        StubServer.Request next = lastHeartbeat();
        assertEquals("60", next.param("duration"));
        assertTrue(next.param("token").startsWith("1002-"));
        assertEquals("kbu1002", next.headers.get("kbu"));
    }

    /**
     * Walks the verdicts in order: 1005 shows the curfew dialog, whose code line reads 29 minutes
     * after 60 played seconds. 1003 shows the float tip with 4 minutes left. 1004 arms a 30-second
     * timer and shows the time-used-up dialog when it expires, and 退出游戏 reports failure. 1001
     * reaches state 100, after which 120 seconds pass with no heartbeat. Finally, an answer
     * arriving after the activity finished shows nothing and leaves state and listener untouched.
     */
    @Test
    public void eachVerdictTakesItsBranch() throws Exception {
        check("1005");
        until(() -> dialogShows("当前时段无法进行游戏"));
        play(60);
        until(() -> ((TextView) controller.antiDialog.findView(R.id.tv_code)).getText().toString().equals("29 分钟后可继续游戏"));

        check("1003");
        until(() -> controller.floatPopup != null && controller.floatPopup.isShowing());
        assertEquals("今日游戏时间还剩 4 分钟", floatTip());

        check("1004");
        until(() -> CountdownTimer.getInstance().timerItems.size() == 1 && CountdownTimer.getInstance().timerItems.get(0).timeConfig.time == 30);
        assertFalse(controller.antiDialog.isShowing());
        play(30);
        assertTrue(dialogShows("今日游戏时间已用完"));
        click("退出游戏");
        assertEquals(Collections.singletonList("failure"), heard);

        check("1001");
        until(() -> AntiStateHolder.getInstance().state == 100);
        int count = requests("hykb/heartbeat").size();
        play(120);
        // The real sleep gives any request that a timer had already started time to reach the
        // server before the count is compared.
        Thread.sleep(300);
        assertEquals(count, requests("hykb/heartbeat").size());

        heard.clear();
        // Counting the presenter's log lines lets the wait end exactly when the new answer is
        // handled, even though nothing visible happens.
        int answered = TestSupport.logged("AntiCheckPresenter", "check loadSuccess");
        check("1005");
        activity.finish();
        until(() -> TestSupport.logged("AntiCheckPresenter", "check loadSuccess") == answered + 1);
        assertFalse(controller.antiDialog.isShowing());
        assertEquals(100, AntiStateHolder.getInstance().state);
        assertTrue(heard.isEmpty());
    }

    /**
     * 重新检查 sends one more heartbeat and brings back the curfew dialog. 实名认证 opens the web dialog
     * on the server's sdk/idcard.php with uid, type 1 and the saved token. Calling its onSuccess
     * with 100 closes it, reports success and triggers one further heartbeat.
     */
    @Test
    public void dialogButtonsCheckAgainAndOpenTheIdCardPage() throws Exception {
        check("1005");
        until(() -> dialogShows("当前时段无法进行游戏"));
        int count = requests("hykb/heartbeat").size();
        click("重新检查");
        until(() -> requests("hykb/heartbeat").size() == count + 1 && dialogShows("当前时段无法进行游戏"));

        click("实名认证");
        AntiWebDialog web = controller.webDialog;
        assertTrue(web.isShowing());
        String url = shadowOf(web.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "sdk/idcard.php?") && url.contains("&uid=1005&type=1&token=t1005"));
        web.onSuccess(100, "");
        assertFalse(web.isShowing());
        assertEquals(Collections.singletonList("success"), heard);
        until(() -> requests("hykb/heartbeat").size() == count + 2);
    }

    /**
     * Each case builds an items array from the listed codes. For {2,1} that is
     * {"items":[{"code":2,"version":"v"},{"code":1,"version":"v"}]}. Single codes 1, 2 and 3 give
     * dialog, float and none, {2,1} gives dialog, and {2,2} and three items give none.
     */
    @Test
    public void handleAntiListChoosesByCountAndCode() throws Exception {
        // Set by hand because onNotify is called directly, without the check that would normally
        // provide the activity.
        controller.hostActivity = activity;
        int[][] cases = {{1}, {2}, {3}, {2, 1}, {2, 2}, {1, 1, 1}};
        String[] expected = {"dialog", "float", "none", "dialog", "none", "none"};
        for (int i = 0; i < cases.length; i++) {
            // stopAll runs before each case so a dialog or popup left from the previous case
            // cannot satisfy the next expectation.
            controller.stopAll();
            StringBuilder items = new StringBuilder();
            for (int code : cases[i]) items.append(items.length() == 0 ? "" : ",").append("{\"code\":").append(code).append(",\"version\":\"v\"}");
            controller.onNotify(new AntiResult(201, new JSONObject("{\"items\":[" + items + "]}")));
            shadowOf(Looper.getMainLooper()).idle();
            boolean dialog = controller.antiDialog != null && controller.antiDialog.isShowing();
            boolean floating = controller.floatPopup != null && controller.floatPopup.isShowing();
            assertEquals("case " + i, expected[i], dialog ? "dialog" : floating ? "float" : "none");
        }
    }

    /**
     * Puts a code 1 item on the shared CountdownTimer, lets it tick for one second, and expects
     * the controller's dialog to stay hidden.
     */
    @Test
    public void stoppedControllerNoLongerHearsTheTimer() {
        controller.hostActivity = activity;
        AntiConfig item = new AntiConfig();
        item.setCode(1);
        item.setVersion("v");
        CountdownTimer.getInstance().timerItems.add(item);
        CountdownTimer.getInstance().start();
        play(1);
        CountdownTimer.getInstance().stop();
        assertTrue(controller.antiDialog == null || !controller.antiDialog.isShowing());
    }

    /**
     * Gives the controller a finished activity and no dialog, then feeds it a code 1 tip. After 60
     * played seconds one request to devsdk.php is expected, and still no dialog is created.
     */
    @Test
    public void notAliveWithoutADialogKeepsWaiting() throws Exception {
        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        finishing.finish();
        controller.hostActivity = finishing;
        controller.antiDialog = null;
        UserUtils.saveAccount("1005", "1", "t1005");
        int asked = requests("kuaibao/android/devsdk.php").size();
        controller.onShowTip(new AntiResult(200, new JSONObject("{\"items\":[{\"code\":1,\"version\":\"v\",\"sort\":5}]}")));
        play(60);
        until(() -> requests("kuaibao/android/devsdk.php").size() == asked + 1);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.antiDialog);
    }

    /**
     * Fills every part of an AntiConfig, including name list, time, switch and tip configs, tag
     * and note, then checks that each one survives a parcel round trip.
     */
    @Test
    public void antiConfigComesBackWholeFromAParcel() throws Exception {
        AntiConfig anti = new AntiResult(201, new JSONObject("{\"items\":[{\"code\":2,\"status\":2,\"version\":\"v\",\"sort\":5,"
                + "\"name_list\":[{\"name\":\"进入游戏\",\"func\":\"float\"}],\"time\":{\"time\":30,\"func\":\"f\"}}]}")).items.get(0);
        anti.parseTipConfig(new JSONObject("{\"show\":true,\"name\":\"提示\",\"func\":\"t\"}"));
        anti.parseSwitch(new JSONObject("{\"show\":true,\"func\":\"s\"}"));
        anti.setTag("tag");
        anti.setNote("note");
        Parcel parcel = Parcel.obtain();
        anti.writeToParcel(parcel, 0);
        // Rewinds the parcel, since reading starts from the current position, which sits at the
        // end after writing.
        parcel.setDataPosition(0);
        AntiConfig back = AntiConfig.CREATOR.createFromParcel(parcel);
        assertEquals("2 2 v 5 tag note", back.getCode() + " " + back.status + " " + back.getVersion() + " " + back.getSortOrder() + " " + back.tag + " " + back.note);
        assertEquals("float", back.getNameList().get(0).func);
        assertEquals(30, back.timeConfig.time);
        assertEquals("s", back.switchConfig.func);
        assertEquals("提示", back.getTipConfig().tip);
    }

    /**
     * With the switch on and idcard 1, uid 9999 yields three heartbeats, the first plus two
     * retries, and a post to sdkLog/ before a dialog shows. 确定 reports failure, finishes the
     * activity and leaves the SDK uninitialized. The second half repeats the check with the switch
     * off and expects one heartbeat answered with code 200, then another after 60 seconds.
     */
    @Test
    public void failedChecksRetryTwiceThenShowTheIdentityDialog() throws Exception {
        SdkConfig.getInstance().setFcmSwitch(1);
        UserUtils.setUserInfo(new JSONObject("{\"idcard\":1}"));
        int count = requests("hykb/heartbeat").size();
        check("9999");
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(count + 3, requests("hykb/heartbeat").size());
        assertFalse(requests("sdkLog/").isEmpty());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(Collections.singletonList("failure"), heard);
        assertTrue(activity.isFinishing());
        assertFalse(SdkConfig.getInstance().isInitialized());
        // The old activity is finishing, so a fresh one is needed for the second check.
        activity = Robolectric.buildActivity(Activity.class).setup().get();

        SdkConfig.getInstance().setFcmSwitch(0);
        manager.start();
        CountdownTimer.getInstance().setStatus(0);
        check("9999");
        until(() -> CountdownTimer.getInstance().code == 200);
        assertEquals(count + 4, requests("hykb/heartbeat").size());
        play(60);
        until(() -> requests("hykb/heartbeat").size() == count + 5);
    }

    /**
     * Walks the whole view tree and clicks every TextView whose text matches exactly, not just the
     * first.
     */
    private static void clickText(android.view.View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickText(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /**
     * Marks the process as cached and plays 20 seconds before onActivityStopped, then 120 seconds
     * with no heartbeat. After onActivityStarted, 40 more seconds bring the next heartbeat, and
     * its duration of 60 equals 20 + 40, so time in the background was not counted.
     */
    @Test
    public void countdownPausesInTheBackgroundAndResumes() throws Exception {
        check("1002");
        until(() -> dialogShows("今日还可游戏"));
        int count = requests("hykb/heartbeat").size();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = activity.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(process));
        play(20);
        controller.onActivityStopped(activity);
        play(120);
        Thread.sleep(300);
        assertEquals(count, requests("hykb/heartbeat").size());
        controller.onActivityStarted(activity);
        play(40);
        until(() -> requests("hykb/heartbeat").size() == count + 1);
        assertEquals("60", lastHeartbeat().param("duration"));
    }

    /**
     * With a five-minute wait, each 60 played seconds produce one alive check for the account
     * saved just before it. The three accounts give true:4, false:3 and false:2 in that order.
     * Later, switching to 1002 while the curfew dialog shows sends a heartbeat for 1002 with
     * duration 0.
     */
    @Test
    public void aliveCheckAnswersAliveNotAliveAndError() throws Exception {
        final List<String> results = new ArrayList<>();
        RemoteCountdown countdown = RemoteCountdown.getInstance();
        countdown.setListener((alive, code) -> results.add(alive + ":" + code));
        countdown.setWaitMinutes(5);
        countdown.start();
        String[][] users = {{"1002", "t1002"}, {"1005", "t1005"}, {"1002", "bad"}};
        for (int i = 0; i < users.length; i++) {
            UserUtils.saveAccount(users[i][0], "1", users[i][1]);
            play(60);
            // A final copy of the loop index, because the lambda passed to until cannot capture i.
            final int heardCount = i + 1;
            until(() -> results.size() == heardCount);
        }
        countdown.stop();
        assertEquals(Arrays.asList("true:4", "false:3", "false:2"), results);

        check("1005");
        until(() -> dialogShows("当前时段无法进行游戏"));
        UserUtils.saveAccount("1002", "1", "t1002");
        play(60);
        until(() -> "1002".equals(lastHeartbeat().param("uid")));
        assertEquals("0", lastHeartbeat().param("duration"));
    }
}
