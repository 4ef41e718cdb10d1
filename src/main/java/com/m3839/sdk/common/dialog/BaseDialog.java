/*
 * Builds each dialog in code at show time: a rounded card with a header, the subclass's inflated
 * body and two buttons. Setters store their values and, once the dialog is showing, redraw through
 * refreshViews. Before show the values are only kept, then applied when show calls initViews and
 * refreshViews. Subclasses supply the body layout and may override initViews, refreshViews,
 * isCloseable and getDialogWidth. findView and getContext work only after show, since the body and
 * the activity are set there.
 */
package com.m3839.sdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m3839.sdk.common.util.DisplayUtils;

/**
 * Base of the SDK's dialogs: a card with an optional title and close button, the subclass's
 * layout, and a cancel (first) and confirm (second) button that show when they have a text or a
 * listener.
 */
public abstract class BaseDialog {
    public final String tag = getClass().getSimpleName();
    /**
     * Null until the first show.
     */
    public Activity activity;
    /**
     * A new Dialog is made on each show, so the view fields always point at the latest window.
     */
    private Dialog dialog;
    private View contentView;
    private TextView titleView;
    private TextView closeView;
    private TextView confirmView;
    private TextView cancelView;
    private String titleText;
    private String confirmText;
    private String cancelText;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    /**
     * Takes effect only when isCloseable also returns true.
     */
    private boolean showCloseButton = true;
    private boolean cancelable = true;

    /**
     * Layout of the dialog's body; 0 for a body built in initViews.
     */
    public abstract int getLayoutId();

    public BaseDialog show(Activity activity) {
        // A missing or finishing activity leaves the dialog unshown; callers can check isShowing
        // to tell.
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        // A second show replaces the open window instead of stacking another on top.
        if (isShowing()) {
            dismiss();
        }
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(buildFrame(activity));
        // Applies the value stored by setCancelable before show.
        dialog.setCancelable(cancelable);
        // Both hooks run before the window appears, and initViews comes first so a subclass's
        // refreshViews can use the views it found.
        initViews(null);
        refreshViews();
        dialog.show();
        if (dialog.getWindow() != null) {
            // The window is sized to getDialogWidth, 300 dp by default, and its height wraps the
            // content.
            dialog.getWindow().setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    private View buildFrame(Activity activity) {
        int pad = DisplayUtils.dp2px(activity, 16);
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DisplayUtils.dp2px(activity, 8));
        card.setBackground(bg);

        FrameLayout head = new FrameLayout(activity);
        titleView = text(activity, Color.BLACK, 17);
        titleView.setGravity(Gravity.CENTER);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        head.addView(titleView, new FrameLayout.LayoutParams(-1, -2));
        closeView = text(activity, Color.GRAY, 20);
        closeView.setText("×");
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button only dismisses the dialog; no listener is told.
                dismiss();
            }
        });
        head.addView(closeView, new FrameLayout.LayoutParams(-2, -2, Gravity.END));
        card.addView(head);

        // With layout 0 no body is added, and findView returns null.
        if (getLayoutId() != 0) {
            contentView = LayoutInflater.from(activity).inflate(getLayoutId(), card, false);
            card.addView(contentView);
        }

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setPadding(0, pad, 0, 0);
        cancelView = button(activity, Color.parseColor("#F0F0F0"), Color.parseColor("#333333"));
        confirmView = button(activity, Color.parseColor("#23C268"), Color.WHITE);
        // Zero widths with equal weights split the row in half; when one button is gone, the other
        // takes the whole row.
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, -2, 1));
        card.addView(buttons);
        return card;
    }

    private static TextView text(Context context, int color, float size) {
        TextView view = new TextView(context);
        view.setTextColor(color);
        view.setTextSize(size);
        return view;
    }

    private static TextView button(Context context, int background, int color) {
        TextView view = text(context, color, 15);
        int pad = DisplayUtils.dp2px(context, 10);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(background);
        return view;
    }

    /**
     * Called once the views exist, before refreshViews.
     */
    public void initViews(Bundle savedInstanceState) {
    }

    /**
     * Applies the dialog's settings to its views.
     */
    public void refreshViews() {
        // Before the first show the views do not exist, so nothing is drawn.
        if (titleView == null) {
            return;
        }
        titleView.setText(titleText);
        titleView.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        // Hidden by default, since isCloseable returns false unless a subclass overrides it.
        closeView.setVisibility(isCloseable() && showCloseButton ? View.VISIBLE : View.GONE);
        bind(cancelView, cancelText, cancelListener, "取消");
        bind(confirmView, confirmText, confirmListener, "确定");
    }

    private static void bind(TextView view, String text, View.OnClickListener listener, String defaultText) {
        // A button shows when it has a text or a listener. With only a listener it shows the
        // default label. With only a text, a click does nothing and the dialog stays open.
        boolean shown = !TextUtils.isEmpty(text) || listener != null;
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
        view.setText(TextUtils.isEmpty(text) ? defaultText : text);
        view.setOnClickListener(listener);
    }

    /**
     * Redraws only a showing dialog; otherwise the stored value is used at the next show.
     */
    private BaseDialog refresh() {
        if (isShowing()) {
            refreshViews();
        }
        return this;
    }

    public View findView(int id) {
        // Null before show, or when getLayoutId is 0.
        return contentView == null ? null : contentView.findViewById(id);
    }

    /**
     * Width of the dialog window in pixels.
     */
    public int getDialogWidth() {
        // Needs getContext, so it gives a usable width only after show has set the activity.
        return DisplayUtils.dp2px(getContext(), 300.0F);
    }

    /**
     * Whether the dialog has a close button at all.
     */
    public boolean isCloseable() {
        return false;
    }

    public BaseDialog setShowCloseButton(boolean show) {
        showCloseButton = show;
        if (closeView != null) {
            closeView.setVisibility(isCloseable() && show ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public BaseDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // Also updates a window that already exists; a later show applies the stored value again.
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    public BaseDialog setTitleText(String title) {
        titleText = title;
        return refresh();
    }

    public BaseDialog setConfirmText(String text) {
        confirmText = text;
        return refresh();
    }

    public BaseDialog setCancelText(String text) {
        cancelText = text;
        return refresh();
    }

    public BaseDialog setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
        return refresh();
    }

    public BaseDialog setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
        return refresh();
    }

    /**
     * The listener of the dialog's main button.
     */
    public BaseDialog setClickListener(View.OnClickListener listener) {
        return setConfirmListener(listener);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        // Does nothing when the dialog was never shown or is already closed; the Dialog object is
        // kept, so isShowing turns false.
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        // The activity passed to show, so null before the first show.
        return activity;
    }
}
