package com.m3839.sdk.single.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Shown when the server does not know the game's configuration (code 1101).
 */
public class ConfigErrorDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The positive button has no listener, so tapping it only closes the dialog; nothing else
        // reacts to the 1101 error from here.
        return new AlertDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("游戏配置错误（1101），请检查游戏的接入参数")
                .setPositiveButton("确定", null)
                .create();
    }
}
