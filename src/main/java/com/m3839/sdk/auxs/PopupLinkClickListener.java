/*
 * Confirm-button handler of an update popup. If the config's kbLink is set and the client app is
 * installed, it opens that link in the app. Otherwise it opens h5Link through WebUtils with a
 * fallback address.
 */
package com.m3839.sdk.auxs;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.m3839.sdk.auxs.dialog.AuxDialog;
import com.m3839.sdk.common.util.CommonUtils;
import com.m3839.sdk.common.util.WebUtils;

public final class PopupLinkClickListener implements View.OnClickListener {
    public final AuxDialog popup;

    public PopupLinkClickListener(AuxDialog dialog) {
        this.popup = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Both conditions must hold, so an empty kbLink goes to the web link even when the app is
        // installed.
        if (!TextUtils.isEmpty(AuxDialog.getConfig(popup).kbLink) && CommonUtils.isKuaiBaoInstalled(popup.getActivity())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AuxDialog.getConfig(popup).kbLink));
                popup.getActivity().startActivity(intent);
            } catch (Exception e) {
                WebUtils.openUrl(popup.getActivity(), AuxDialog.getConfig(popup).h5Link, "http://www.gamecenter.example");
            }
        } else {
            WebUtils.openUrl(popup.getActivity(), AuxDialog.getConfig(popup).h5Link, "http://www.gamecenter.example");
        }
    }
}
