/*
 * Robolectric tests drive the SingleSdk singleton directly. Before each test they overwrite its
 * activity, callback, config and exit dialog, so state does not carry over between tests.
 * Callbacks append "result msg" strings to results, and dialogs are found by fragment tag. One
 * StubServer records requests for the whole class, so request checks compare against a baseline
 * counted inside the test.
 */
package com.m3839.sdk.single;

import static com.m3839.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.m3839.sdk.common.DefaultUrls;
import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.util.PrefsUtils;
import com.m3839.sdk.common.util.UserUtils;
import com.m3839.sdk.login.LoginManager;
import com.m3839.sdk.login.user.UserInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SingleSdkTest {
    private static final String POLICY = "com.fcm.sdk:login.policy";
    private static final String URL = "https://www.example.com/policy.html";
    private static StubServer server;
    private final List<String> results = new ArrayList<>();
    private Activity activity;
    private SingleSdk sdk;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        // Set before any test runs so SDK requests reach this server, where they are counted by
        // path.
        System.setProperty(DefaultUrls.SERVER_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkConfig.getInstance().init(activity);
        // Resets the shared config to uninitialized after init, so each test starts from that
        // state whatever an earlier test left.
        SdkConfig.getInstance().setInitialized(false);
        sdk = SingleSdk.getInstance();
        sdk.activity = activity;
        sdk.callback = (result, msg) -> results.add(result + " " + msg);
        sdk.config = new SingleConfig.SdkConfigBuilder().setAppId("10001").build();
        // Cleared so the exitDialog checked after showError(2001) is the one that call created.
        sdk.exitDialog = null;
    }

    private DialogFragment fragment(String tag) {
        // Dialog fragments are committed asynchronously; running pending transactions first lets a
        // dialog shown just before the lookup be found. Null means no fragment has the tag.
        activity.getFragmentManager().executePendingTransactions();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    private long requests(String path) {
        // Counted under the list's lock so a request recorded meanwhile cannot change it during
        // the stream.
        synchronized (server.requests) {
            return server.requests.stream().filter(r -> r.path.equals(path)).count();
        }
    }

    @Test
    public void firstStartShowsPolicyThenLogsInReturningUser() {
        // Saved account for user 1002, last logged in one minute ago (in seconds), which the login
        // after the policy returns.
        UserUtils.saveAccount("1002", "1", "t1002");
        UserUtils.saveNick("玩家二");
        UserUtils.saveLoginTime(System.currentTimeMillis() / 1000 - 60);
        long switches = requests("game/init/loginSwitch");
        SingleConfig config = new SingleConfig.SdkConfigBuilder().setAppId("10001").build();
        SingleLoginCallback callback = new SingleLoginCallback() {
            @Override
            public void onSuccess(UnionFcmUser user) {
                results.add("success " + user);
            }

            @Override
            public void onError(int result, String msg) {
                results.add(result + " " + msg);
            }
        };
        // Two calls in a row, yet one loginSwitch request and one result are expected, so the
        // second call must not start another login.
        SdkEntry.login(activity, config, callback);
        SdkEntry.login(activity, config, callback);
        waitFor(() -> fragment(POLICY) != null);
        assertEquals(1, requests("game/init/loginSwitch") - switches);

        ((AlertDialog) fragment(POLICY).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !results.isEmpty());
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("success UnionFcmUser{userId='1002'"));
        assertNotNull(SdkEntry.getCurrentUser());
        assertTrue(PrefsUtils.getFirstTime(activity) > 0);
        assertEquals(1, PrefsUtils.getCount(activity, URL));
    }

    @Test
    public void onConfigKeepsValidityWindowAndTryCount() {
        long now = System.currentTimeMillis() / 1000;
        // One record within a 7-day window: no dialog, and the SDK goes on to game/init.
        PrefsUtils.addRecord(activity, URL);
        long inits = requests("game/init");
        sdk.onConfig(new SwitchConfig(URL, 7));
        assertNull(fragment(POLICY));
        waitFor(() -> requests("game/init") > inits);
        assertTrue(requests("game/init") > inits);

        // Three records: with the same window the dialog shows.
        PrefsUtils.addRecord(activity, URL);
        PrefsUtils.addRecord(activity, URL);
        sdk.onConfig(new SwitchConfig(URL, 7));
        assertNotNull(fragment(POLICY));
        fragment(POLICY).dismiss();

        // First agreement set 8 days back (now − 8 × 86400 s), past the 7-day window: the dialog
        // shows and the stored first time resets to 0.
        activity.getSharedPreferences("m3839_policy", 0).edit().putLong("first_time", now - 8 * 86400).commit();
        sdk.onConfig(new SwitchConfig(URL, 7));
        assertNotNull(fragment(POLICY));
        assertEquals(0, PrefsUtils.getFirstTime(activity));
        fragment(POLICY).dismiss();

        PrefsUtils.addRecord(activity, URL);
        // A window of 0 days shows the dialog as well.
        sdk.onConfig(new SwitchConfig(URL, 0));
        assertNotNull(fragment(POLICY));
    }

    @Test
    public void showErrorPicksConfigOrExitDialog() {
        sdk.showError(1101);
        assertNotNull(fragment("com.fcm.sdk:config.error"));

        // Unlike 1101, which gets the config-error fragment, 2001 opens the exit dialog, whose
        // exit button reports 2005 and finishes the activity.
        sdk.showError(2001);
        assertTrue(sdk.exitDialog.isShowing());
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出游戏").performClick();
        assertEquals("[2005 Exit Game]", results.toString());
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search returning the first TextView whose text equals text, compared as a
     * CharSequence; null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void loginWithSdkMapsLoginCodes() {
        sdk.loginWithSdk();
        // Traced by the assertion below: 1102 and 2005 both become 2005 Exit Game, another code
        // such as 1500 passes through with its message, success reports 100 and onResult(false,
        // 2002) reports login failed.
        LoginManager.getLoginListener().onError(1102, "维护");
        LoginManager.getLoginListener().onError(2005, "退出");
        LoginManager.getLoginListener().onError(1500, "其它");
        LoginManager.getLoginListener().onSuccess(new UserInfo("1", "n", "1", "t"));
        LoginManager.getLoginListener().onResult(false, 2002, null);
        assertEquals("[2005 Exit Game, 2005 Exit Game, 1500 其它, 100 Login Success, 2002 login failed]", results.toString());

        // After 2006 the legacy listener is a LegacyLoginResultHandler; with a policy set, its
        // failed 2003 result shows the policy dialog.
        LoginManager.getLoginListener().onError(2006, "重新登录");
        assertTrue(LoginManager.getLegacyLoginListener() instanceof LegacyLoginResultHandler);
        sdk.policy = new SwitchConfig(URL, 7);
        LoginManager.getLegacyLoginListener().onResult(false, 2003, null);
        assertNotNull(fragment(POLICY));
    }
}
