/*
 * Shows the agreement page at a given URL in a WebView inside a dialog that cannot be cancelled,
 * so the user must press one of its two buttons. Refusing exits the app through CommonUtils.
 * Agreeing first stores the URL with PrefsUtils.addRecord and then starts the SDK login on the
 * SingleSdk singleton. The URL travels in the fragment arguments, so a recreated fragment can
 * still read it.
 */
package com.m3839.sdk.single.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.WebView;

import com.m3839.sdk.common.util.CommonUtils;
import com.m3839.sdk.common.util.PrefsUtils;
import com.m3839.sdk.single.SingleSdk;

/**
 * The user agreement at the server's contentUrl: agreeing notes the agreement and logs in,
 * refusing exits the game.
 */
public class PolicyDialog extends DialogFragment {
    private static final String KEY_URL = "url";

    /**
     * Use this factory rather than the constructor; onCreateDialog reads the URL back from the
     * arguments it sets.
     */
    public static PolicyDialog newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        PolicyDialog dialog = new PolicyDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String url = getArguments().getString(KEY_URL);
        WebView webView = new WebView(getActivity());
        webView.loadUrl(url);
        // With cancelling off, back presses and outside taps cannot close the dialog, leaving the
        // two buttons as the only exits.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle("用户协议与隐私政策")
                .setView(webView)
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommonUtils.exitApp(getActivity());
                    }
                })
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The record is written before the login starts, so agreement to this URL
                        // is already stored when the login flow runs.
                        PrefsUtils.addRecord(getActivity(), url);
                        SingleSdk.getInstance().loginWithSdk();
                    }
                })
                .create();
    }
}
