/*
 * Exercises the two SDK dialogs on a Robolectric activity. The rich-text test builds a dialog
 * fluently, then checks the title, the HTML-rendered content and the button click. It then lays
 * out the content view and taps its link, which must start an activity for the link URL. The
 * error-dialog test shows that the title depends on the code passed to show, and that the hint
 * follows the configured close tips.
 */
package com.m3839.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.dialog.ErrorDialog;
import com.m3839.sdk.common.dialog.RichTextDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkConfig.getInstance().init(activity);
    }

    @Test
    public void richTextDialogShowsTitleLinkAndButton() {
        final boolean[] clicked = {false};
        RichTextDialog dialog = new RichTextDialog().setTitle("标题")
                .setHtmlContent("<a href=\"https://site.example/page\">协议</a> 内容")
                .setButtonText("退出游戏")
                .show(activity)
                .setClickListener(v -> clicked[0] = true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("标题", dialog.titleView.getText().toString());
        // The HTML is rendered, so the anchor contributes only its text "协议".
        assertEquals("协议 内容", dialog.contentView.getText().toString());
        assertTrue(dialog.buttonView.performClick());
        assertTrue(clicked[0]);

        TextView content = dialog.contentView;
        // Link taps are resolved against the text layout, which exists only after measure and
        // layout. That is why the view is sized to 600 px wide before the touch.
        content.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        content.layout(0, 0, 600, content.getMeasuredHeight());
        long now = SystemClock.uptimeMillis();
        // Down and up at (2,2) fall inside the first word, which is the link.
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 2, 2, 0));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://site.example/page", opened.getDataString());
    }

    @Test
    public void errorDialogTitleFollowsTheCode() {
        // An empty close tip makes the hint view GONE.
        SdkConfig.getInstance().setCloseTips("");
        ErrorDialog dialog = new ErrorDialog();
        // Code 499 gives the default title, and code 500 on the second show gives the privacy
        // title.
        dialog.show(activity, 499);
        TextView message = (TextView) dialog.findView(R.id.tv_error_message);
        TextView hint = (TextView) dialog.findView(R.id.tv_error_hint);
        assertEquals(activity.getString(R.string.default_title), message.getText().toString());
        assertEquals(View.GONE, hint.getVisibility());

        SdkConfig.getInstance().setCloseTips("游戏名");
        dialog.show(activity, 500);
        message = (TextView) dialog.findView(R.id.tv_error_message);
        hint = (TextView) dialog.findView(R.id.tv_error_hint);
        assertEquals(activity.getString(R.string.default_privacy_title), message.getText().toString());
        assertEquals("游戏名", hint.getText().toString());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }
}
