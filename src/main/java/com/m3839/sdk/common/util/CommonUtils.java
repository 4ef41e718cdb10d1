package com.m3839.sdk.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.util.List;

/**
 * Device, app and activity helpers.
 */
public final class CommonUtils {
    /**
     * The client app's package.
     */
    public static final String KB_PACKAGE = "com.xmcy.hykb";

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Opens the address in a browser; nothing happens when no app can show it.
     */
    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // An activity started from a context that is not an activity needs a new task.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("CommonUtils", "openUrl: " + e.getMessage());
        }
    }

    public static boolean findInstalledApp(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    static PackageInfo getPackageInfo(Context context, String packageName) {
        // A null context or an empty name counts as not installed.
        if (context == null || StreamUtils.isEmpty(packageName)) return null;
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Closes the game: finishes the activity's task and ends the process.
     */
    public static void exitApp(Activity activity) {
        if (activity != null) activity.finishAffinity();
        // The process is killed right after finishAffinity, so nothing after this call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Whether the client app is installed with at least the given version code.
     */
    public static boolean checkKbVersion(Context context, long minVersion) {
        PackageInfo info = getPackageInfo(context, KB_PACKAGE);
        // A missing client app fails the check whatever minVersion is.
        return info != null && info.versionCode >= minVersion;
    }

    public static boolean isKuaiBaoInstalled(Context context) {
        return findInstalledApp(context, KB_PACKAGE);
    }

    /**
     * The game was installed through the client app.
     */
    public static boolean isKuaiBaoEnvironment(Context context) {
        try {
            // Any failure, such as an unknown package name, counts as not installed through the
            // client app.
            return KB_PACKAGE.equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The game runs hosted by the client app's quick play, which provides com.hykb.hostgame.
     */
    public static boolean isKuaiWanEnvironment(Context context) {
        return context.getPackageManager().resolveContentProvider("com.hykb.hostgame", 0) != null;
    }

    /**
     * The game's version code as text; empty when unknown.
     */
    public static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /**
     * Whether no activity of this app is in the foreground.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // With no process list the app counts as in the background.
        if (processes == null) return true;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named after the package counts; other processes of the app are
            // skipped.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // No matching process means background too.
        return true;
    }

    public static void finish(Activity activity) {
        if (activity != null) activity.finish();
    }

    /**
     * A headless fragment can be added: the activity is not finishing and has not saved its state.
     */
    public static boolean canUseFragment(Activity activity) {
        // The activity must not be null.
        return !activity.isFinishing() && !activity.getFragmentManager().isStateSaved();
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    /**
     * The game's signing certificate as text; empty when unknown.
     */
    public static String getAppSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first certificate is returned; any failure, including having no signatures,
            // gives an empty string.
            return info.signatures[0].toCharsString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Opens the client app's page in the app store.
     */
    public static void openDownloadPage(Activity activity) {
        // The market scheme needs a store app; without one, openUrl only logs.
        openUrl(activity, "market://details?id=" + KB_PACKAGE);
    }

    /**
     * The game runs hosted by the client app: its quick play or its cloud game.
     */
    public static boolean isHostGameEnv(Context context) {
        return isKuaiWanEnvironment(context) || isCloudGameEnv(context);
    }

    public static boolean isCloudGameEnv(Context context) {
        return context.getPackageManager().resolveContentProvider("com.hykb.cloudgame", 0) != null;
    }
}
