/*
 * Covers the SDK login flow on Robolectric against the shared stub server. The areas tested are
 * init with a kept account, init failures, legacy authorization through the client app's authorize
 * activity, grant-limit dialogs, quick play through content providers and the user-center
 * listener. setUp resets the SDK config, stored account, presenter and session so each test starts
 * logged out. Callbacks append strings to heard, and tests wait on heard, on started activities or
 * on dialogs, because results arrive from other threads. click() resets the static last-click time
 * in ClickUtils before each user-triggered call.
 */
package com.m3839.sdk.login;

import static com.m3839.sdk.TestSupport.logged;
import static com.m3839.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.util.ClickUtils;
import com.m3839.sdk.common.util.UserUtils;
import com.m3839.sdk.login.callback.LegacyLoginCallback;
import com.m3839.sdk.login.callback.LegacyResultCallback;
import com.m3839.sdk.login.user.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;
import usercenter.ui.core.manager.UserCenterManager;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The activity that legacy login starts in the client app. Tests register it with the package
     * manager so the intent resolves.
     */
    private static final ComponentName AUTHORIZE = new ComponentName("com.xmcy.hykb", "com.xmcy.hykb.app.ui.mine.AuthorizeUserActivity");
    private static StubServer server;
    /**
     * Static because Robolectric creates the AuthProvider instances, and they have no reference to
     * the test object.
     */
    private static final List<String> queried = new ArrayList<>();
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    private final LegacyLoginCallback loginCallback = new LegacyLoginCallback() {
        public void onSuccess(UserInfo user) {
            heard.add("success:" + (user == null ? null : user.getUserId()));
        }

        public void onError(int code, String msg) {
            heard.add("error:" + code);
        }

        public void onResult(boolean ok, int code, UserInfo user) {
            heard.add("login:" + ok + ":" + code + ":" + (user == null ? null : user.getUserId()));
        }
    };
    private final LegacyResultCallback resultCallback = (ok, code, user) ->
            heard.add("result:" + ok + ":" + code + ":" + (user == null ? null : user.getUserId()));

    /**
     * The client app's quick-play content providers: they answer getAuth with the user's extras.
     */
    public static class AuthProvider extends ContentProvider {
        /**
         * Keyed by provider authority. A provider with no entry answers with an empty cursor that
         * has no extras.
         */
        static final Bundle users = new Bundle();

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            queried.add(uri.toString());
            // The cursor has no columns; the user data travels only in its extras.
            MatrixCursor cursor = new MatrixCursor(new String[0]);
            Bundle user = users.getBundle(uri.getAuthority());
            if (user != null) cursor.setExtras(user);
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /**
     * A game without the SDK's config files in its assets.
     */
    public static class BareActivity extends Activity {
        /**
         * Returning the system assets hides this app's own asset files, so the SDK's config lookup
         * finds nothing.
         */
        @Override
        public AssetManager getAssets() {
            return Resources.getSystem().getAssets();
        }
    }

    @Before
    public void setUp() throws Exception {
        // Started once per JVM and never stopped, so requests from earlier tests remain in
        // server.requests. Tests therefore take sizes before acting and compare against them.
        if (server == null) server = StubServer.start(0);
        System.setProperty("m3839.sdk.server", server.url());
        SdkConfig.getInstance().init(RuntimeEnvironment.getApplication());
        // Marks the SDK uninitialized so the next initSdk goes through its full path.
        SdkConfig.getInstance().setInitialized(false);
        UserUtils.clear();
        // A fresh presenter and session per test, so no login state from a previous test is
        // reused.
        GameInitManager.getInstance().initializer = new LoginPresenter(GameInitManager.getInstance());
        UserLoginManager.getInstance().resetSession();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        queried.clear();
        AuthProvider.users.clear();
    }

    private void click() throws Exception {
        // lastClickTime is a private static field, so it is reset through reflection, with null as
        // the receiver.
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    private static Bundle user(String uid, String type, String token, String nick) {
        Bundle b = new Bundle();
        b.putString("user_info_sdk_id", uid);
        b.putString("user_info_sdk_type", type);
        b.putString("user_info_sdk_token", token);
        b.putString("user_info_sdk_nick", nick);
        return b;
    }

    /**
     * Waits for either a callback or a dialog, because failure paths may show a dialog before any
     * callback fires.
     */
    private void initSdk(String gameId) throws Exception {
        click();
        heard.clear();
        ShadowDialog.reset();
        SdkConfig.getInstance().setInitialized(false);
        LoginManager.initSdk(activity, gameId, 1, loginCallback);
        waitFor(() -> !heard.isEmpty() || ShadowDialog.getLatestDialog() != null);
    }

    /**
     * Saves an account with token "t" plus the uid, and a login time daysAgo days back. Times are
     * in seconds, 86400 per day, so kept("1001", 6) stores now minus 518400.
     */
    private void kept(String uid, long daysAgo) {
        UserUtils.saveAccount(uid, "1", "t" + uid);
        UserUtils.saveNick("玩家");
        UserUtils.saveLoginTime(System.currentTimeMillis() / 1000 - daysAgo * 86400);
    }

    /**
     * Answers the authorization activity the login UI started, as the client app does.
     */
    private void authorize(int resultCode, Bundle extras) {
        // Removes the intent from the started list, so later checks only see starts made after
        // this point.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AUTHORIZE, started.getComponent());
        assertEquals("10001", started.getStringExtra("app_id"));
        // Delivers the result as if the client app had finished, carrying the given result code
        // and extras.
        shadowOf(activity).receiveResult(started, resultCode, new Intent().putExtras(extras));
    }

    private void authorizing() throws Exception {
        initSdk("10001");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(AUTHORIZE);
        heard.clear();
        click();
        LoginManager.loginLegacy(activity, resultCallback);
        // peek leaves the intent in place so authorize() can still take it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    private void waitHeard(String what) {
        waitFor(() -> heard.contains(what));
        assertTrue(heard.toString(), heard.contains(what));
    }

    @Test
    public void initSdkLogsInAKeptUserInsideItsValidity() throws Exception {
        // With no kept account, init succeeds with a null user, and the app name is set during
        // init.
        initSdk("10001");
        assertEquals("[success:null]", heard.toString());
        assertEquals("测试游戏", SdkConfig.getInstance().getAppName());

        // A login six days old is still valid, so init logs the user in and a heartbeat request
        // carries the uid.
        kept("1001", 6);
        initSdk("10001");
        waitHeard("success:1001");
        UserInfo user = LoginManager.getLastLoginInfo();
        // The access token combines the user id and the game id.
        assertEquals("at1001-10001", user.getAccessToken());
        assertEquals("玩家", user.getNick());
        assertSame(activity, UserCenterManager.getController().activity);
        waitFor(() -> server.requests.stream().anyMatch(r -> r.path.equals("hykb/heartbeat")));
        assertEquals("1001", server.requests.get(server.requests.size() - 1).param("uid"));

        // A login eight days old has expired. The cached union id is cleared, and init sends only
        // game/init with no login request.
        kept("1001", 8);
        int requests = server.requests.size();
        initSdk("10001");
        assertEquals("[success:null]", heard.toString());
        assertEquals("", UserUtils.getCacheUnionId());
        assertEquals("game/init", server.requests.get(requests).path);
        assertEquals(requests + 1, server.requests.size());
    }

    @Test
    public void initSdkStopsOnMaintenanceErrorsNetworkAndConfig() throws Exception {
        // Game 10003 brings up a notice dialog. Pressing its button reports 1102 and finishes the
        // activity.
        initSdk("10003");
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(com.m3839.sdk.common.R.id.tv_button).performClick();
        assertEquals("[error:1102]", heard.toString());
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Counts the log lines beforehand so the wait below detects exactly one new init response.
        int answered = logged("GameInitModel", "init onResponseSuccess");
        click();
        heard.clear();
        ShadowDialog.reset();
        LoginManager.initSdk(activity, "10009", 1, loginCallback);
        // The activity finishes before the response arrives, so the SDK must drop the result: no
        // dialog and no callback.
        activity.finish();
        waitFor(() -> logged("GameInitModel", "init onResponseSuccess") == answered + 1);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(heard.isEmpty());

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The same game on a live activity reports 1002 and shows a dialog.
        initSdk("10009");
        assertEquals("[error:1002]", heard.toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, init reports -4001 and shows a dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        initSdk("10001");
        assertEquals("[error:-4001]", heard.toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Without the config assets, init only shows a toast and never calls back.
        activity = Robolectric.buildActivity(BareActivity.class).setup().get();
        heard.clear();
        LoginManager.initSdk(activity, "10001", 1, loginCallback);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("找不到该功能的配置文件，请查看SDK的接入文档", ShadowToast.getTextOfLatestToast());
        assertTrue(heard.isEmpty());
    }

    @Test
    public void savedLoginWithoutItsTokenBuildsNoSession() {
        // An empty token with a fresh login time must not produce a session. The callback is
        // cleared so that only the session state is observed.
        UserUtils.saveAccount("1001", "1", "");
        UserUtils.saveLoginTime(System.currentTimeMillis() / 1000);
        UserLoginManager.getInstance().callback = null;
        UserLoginManager.getInstance().onLoginSuccess();
        assertNull(LoginManager.getLastLoginInfo());
    }

    @Test
    public void loginLegacyAuthorizesThroughTheClientApp() throws Exception {
        authorizing();
        // Result code 100 with full extras counts as success. The cached union id is
        // uid|type|token, here "1001|1|t1001".
        authorize(100, user("1001", "1", "t1001", "玩家一"));
        waitHeard("result:true:100:1001");
        assertEquals("at1001-10001", LoginManager.getLastLoginInfo().getAccessToken());
        assertEquals("1001|1|t1001", UserUtils.getCacheUnionId());

        LoginResultHandler handler = UserLoginManager.getInstance().loginHandler;
        heard.clear();
        // Three failure cases. Code 100 with an empty token gives 20002. Code 2002 with a fail
        // message is passed through as 2002. Code 0 with a null intent gives 20001. None of them
        // yields a user.
        handler.handleActivityResult(1001, 100, new Intent().putExtras(user("1001", "1", "", "玩家一")));
        handler.handleActivityResult(1001, 2002, new Intent().putExtra("user_info_sdk_failmsg", "拒绝授权"));
        handler.handleActivityResult(1001, 0, null);
        assertEquals("[result:false:20002:null, result:false:2002:null, result:false:20001:null]", heard.toString());
    }

    @Test
    public void grantLimitsShowTheLimitDialogAndItsActions() throws Exception {
        authorizing();
        // Discards the authorize intent so that the later restart can be checked on its own.
        shadowOf(activity).getNextStartedActivity();
        LoginResultHandler handler = UserLoginManager.getInstance().loginHandler;
        // User 1503 is limited and gets an acknowledge button; user 1504 is banned and gets an
        // exit button. The same dialog instance is updated in place, which is why the wait watches
        // its text.
        handler.checkUser("1503", "受限玩家", "2", "t1503");
        waitFor(() -> UserLoginManager.getInstance().limitDialog != null);
        LoginLimitDialog limit = UserLoginManager.getInstance().limitDialog;
        assertEquals("该账号已被限制登录本游戏", limit.contentView.getText().toString());
        assertEquals("我知道了", limit.buttonView.getText().toString());
        handler.checkUser("1504", "封禁玩家", "2", "t1504");
        waitFor(() -> limit.contentView.getText().toString().equals("该账号因违规已被封禁"));
        assertEquals("退出游戏", limit.buttonView.getText().toString());
        // A wrong token is rejected with 1003 and no user.
        handler.checkUser("1001", "玩家一", "1", "wrong");
        waitHeard("result:false:1003:null");

        heard.clear();
        // Action 20005 reports error 2005 to the login callback.
        LoginLimitDialog.handleAction(limit, 20005);
        assertEquals("[error:2005]", heard.toString());
        click();
        // The dialog's click listener starts authorization again.
        new LoginDialogClickListener(limit).onClick(null);
        assertEquals(AUTHORIZE, shadowOf(activity).getNextStartedActivity().getComponent());
        click();
        // With the ban text shown, the button closes the dialog, reports 20003 and finishes the
        // activity.
        limit.buttonView.performClick();
        assertFalse(limit.isShowing());
        assertEquals("[error:2005, error:20003]", heard.toString());
        assertTrue(activity.isFinishing());
    }

    private void provider(String authority) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        info.name = AuthProvider.class.getName();
        info.packageName = "com.xmcy.hykb";
        shadowOf(activity.getPackageManager()).addOrUpdateProvider(info);
        Robolectric.buildContentProvider(AuthProvider.class).create(info);
    }

    @Test
    public void quickPlayAsksTheHostGameProviderBeforeTheCloudGame() throws Exception {
        // Both providers exist but only the cloud one holds a user. Both are therefore queried,
        // the host one first, and the cloud user logs in.
        provider("com.hykb.hostgame");
        provider("com.hykb.cloudgame");
        AuthProvider.users.putBundle("com.hykb.cloudgame", user("1002", "1", "t1002", "玩家二"));
        initSdk("10001");
        click();
        LoginManager.loginLegacy(activity, resultCallback);
        waitHeard("result:true:100:1002");
        assertEquals("[content://com.hykb.hostgame/getAuth, content://com.hykb.cloudgame/getAuth]", queried.toString());

        queried.clear();
        // Once the host provider holds a user, it answers alone. The cloud provider is not queried
        // and no authorize activity is started.
        AuthProvider.users.putBundle("com.hykb.hostgame", user("1001", "1", "t1001", "玩家一"));
        click();
        LoginManager.loginLegacy(activity, resultCallback);
        waitHeard("result:true:100:1001");
        assertEquals("[content://com.hykb.hostgame/getAuth]", queried.toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginReportsToTheListenersAndTheUserCenterExits() throws Exception {
        initSdk("10001");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(AUTHORIZE);
        click();
        UserLoginManager.getInstance().login(activity);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        authorize(100, user("1002", "1", "t1002", "玩家二"));
        waitHeard("login:true:100:1002");
        assertEquals("1002", LoginManager.getLastLoginInfo().getUserId());

        heard.clear();
        // A user-center error reports 20011 to the login callback. Exit clears the session and the
        // cached union id.
        UserCenterManager.getController().listener.onError();
        assertEquals("[error:20011]", heard.toString());
        UserCenterManager.getController().listener.onExit();
        assertNull(LoginManager.getLastLoginInfo());
        assertEquals("", UserUtils.getCacheUnionId());

        // This activity is stopped after saving its state. For such an activity, login shows the
        // SDK's web dialog rather than starting the client app.
        activity = Robolectric.buildActivity(Activity.class).setup().pause().saveInstanceState(new Bundle()).stop().get();
        click();
        UserLoginManager.getInstance().login(activity);
        WebDialog web = UserLoginManager.getInstance().authDialog;
        assertTrue(web.isShowing());
        // onError receives a JSON user payload with code 100. The dialog closes and login succeeds
        // with that user.
        web.onError("{\"userId\":\"1001\",\"nick\":\"玩家一\",\"token\":\"t1001\",\"loginType\":\"1\"}", 100, web.getUrl());
        assertFalse(web.isShowing());
        waitHeard("login:true:100:1001");
    }
}
