/*
 * Shows the anti-addiction items of a verdict in one dialog. show stores the list and opens the
 * dialog, while updateList and setWaitMinutes redraw it in place only when it is already showing.
 * refreshViews rebuilds the body from scratch each time: it joins the items' texts as HTML and
 * adds a button for every name-list entry. A click goes through onButton to the Listener, chosen
 * by that entry's func.
 */
package com.m3839.sdk.anti;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.bean.FuncLinkInfo;
import com.m3839.sdk.common.dialog.BaseDialog;
import com.m3839.sdk.common.util.DisplayUtils;

import java.util.List;

/**
 * The anti-addiction dialog: the items' texts, and one button per entry of their name lists,
 * whose func picks the action (confirm, realname, float; any other is cancel). Back does not close
 * it.
 */
public final class AntiDialog extends BaseDialog {

    /**
     * Receives the button actions; while no listener is set, clicks are ignored.
     */
    public interface Listener {
        void onConfirm();

        void onOpenWeb();

        /**
         * Gets the item whose button was pressed; the dialog has already been dismissed when this
         * runs.
         */
        void onFloat(AntiConfig anti);

        void onCancel();
    }

    private List<AntiConfig> list;
    private Listener listener;
    private int waitMinutes;

    public void show(Activity activity, List<AntiConfig> list) {
        this.list = list;
        // Stored before show, so BaseDialog applies it when it builds the window.
        setCancelable(false);
        show(activity);
    }

    public void updateList(List<AntiConfig> list) {
        this.list = list;
        // Before the dialog shows, only the list is stored; show's own refreshViews draws it
        // later.
        if (isShowing()) refreshViews();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Minutes the user still waits; shown when above 0.
     */
    public void setWaitMinutes(int waitMinutes) {
        this.waitMinutes = waitMinutes;
        if (isShowing()) refreshViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hykb_anti_dialog;
    }

    @Override
    public void refreshViews() {
        super.refreshViews();
        StringBuilder content = new StringBuilder();
        LinearLayout buttons = (LinearLayout) findView(R.id.ll_buttons);
        // Clearing first keeps repeated refreshes from piling up duplicate buttons.
        buttons.removeAllViews();
        for (final AntiConfig anti : list) {
            // Items are separated by an HTML line break because the whole text goes through
            // Html.fromHtml below, so item texts may carry markup.
            if (content.length() > 0) content.append("<br>");
            content.append(anti.getVersion());
            // An item without a name list still adds its text but gets no button.
            if (anti.getNameList() == null) continue;
            for (final FuncLinkInfo link : anti.getNameList()) {
                TextView button = new TextView(getContext());
                int pad = DisplayUtils.dp2px(getContext(), 10);
                button.setPadding(pad, pad, pad, pad);
                button.setGravity(Gravity.CENTER);
                button.setTextColor(Color.WHITE);
                button.setBackgroundColor(Color.parseColor("#23C268"));
                button.setText(link.getDetail());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onButton(link.func, anti);
                    }
                });
                buttons.addView(button);
            }
        }
        ((TextView) findView(R.id.tv_content)).setText(Html.fromHtml(content.toString()));
        TextView codeView = (TextView) findView(R.id.tv_code);
        // Hidden for 0 or less; for example, 5 shows the wait string formatted with 5.
        codeView.setVisibility(waitMinutes > 0 ? View.VISIBLE : View.GONE);
        codeView.setText(getContext().getString(R.string.hykb_anti_wait, waitMinutes));
    }

    private void onButton(String func, AntiConfig anti) {
        if (listener == null) return;
        if ("confirm".equals(func)) {
            listener.onConfirm();
        } else if ("realname".equals(func)) {
            listener.onOpenWeb();
        } else if ("float".equals(func)) {
            // Only this action closes the dialog, and it does so before onFloat runs; the other
            // actions leave it open.
            dismiss();
            listener.onFloat(anti);
        } else {
            // Any other func, including null, counts as cancel, since the equals calls above are
            // made on the constants.
            listener.onCancel();
        }
    }
}
