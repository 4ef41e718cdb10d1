/*
 * Builds a non-cancelable dialog with an optional title, HTML content with clickable links, and an
 * optional button. The setters only store values, and just the button text and click listener
 * setters redraw a dialog that is already showing. refreshViews applies every field to the
 * layout's views. Content is parsed from HTML, link spans get a fixed color, and link taps go
 * through RichTextHelper, which opens only web addresses.
 */
package com.m3839.sdk.common.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.util.CommonUtils;
import com.m3839.sdk.common.util.DisplayUtils;
import com.m3839.sdk.common.util.SpanUtils;
import com.m3839.sdk.common.util.StreamUtils;
import com.m3839.sdk.common.view.richtext.CustomTagHandler;
import com.m3839.sdk.common.view.richtext.LineSpaceExtraTextView;
import com.m3839.sdk.common.view.richtext.RichTextHelper;

public class RichTextDialog extends BaseDialog {
    //标题
    private String title;
    private String htmlContent;
    private String buttonText;
    private View.OnClickListener clickListener;

    private int titleColor;
    private int contentColor;
    private int buttonColor;
    private float titleSize;
    private float contentSize;
    private int contentGravity;
    private float lineSpacingAdd;
    private float lineSpacingMult;
    public TextView titleView;
    public LineSpaceExtraTextView contentView;
    public TextView buttonView;

    /**
     * Takes effect at the next refreshViews, because this setter does not redraw a showing dialog.
     */
    public RichTextDialog setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
        return this;
    }

    public RichTextDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public RichTextDialog setButtonText(String buttonText) {
        this.buttonText = buttonText;
        // Redraws at once when the dialog is showing, so the new text appears without reopening
        // it.
        if (isShowing()) {
            refreshViews();
        }
        return this;
    }

    /**
     * The listener of the rich-text button.
     */
    @Override
    public RichTextDialog setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        if (isShowing()) {
            refreshViews();
        }
        return this;
    }

    @Override
    public RichTextDialog show(Activity activity) {
        // Returns this dialog rather than the base type, so calls can keep chaining RichTextDialog
        // setters.
        super.show(activity);
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rich_text;
    }

    @Override
    public int getDialogWidth() {
        // A width of 320 dp, converted to pixels for the current screen density.
        return DisplayUtils.dp2px(getContext(), 320.0F);
    }

    @Override
    public void refreshViews() {
        super.refreshViews();
        // The views are looked up again on each refresh and kept in public fields.
        titleView = (TextView) findView(R.id.tv_title);
        contentView = (LineSpaceExtraTextView) findView(R.id.tv_content);
        buttonView = (TextView) findView(R.id.tv_button);

        //不允许点击关闭按钮以及取消弹窗
        setShowCloseButton(false);
        setCancelable(false);

        //标题
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        //内容
        contentView.setHighlightColor(Color.parseColor("#00000000"));
        // When the content is empty, the content view keeps whatever text it already had.
        if (!TextUtils.isEmpty(htmlContent)) {
            RichTextHelper helper = RichTextHelper.from(contentView)
                    .setOnLinkClickListener(new RichTextHelper.OnLinkClickListener() {
                        @Override
                        public boolean onLinkClick(TextView view, String url) {
                            // Only URLs that pass StreamUtils.isHttpUrl are opened. Returning true
                            // marks every click as handled, including rejected ones.
                            if (StreamUtils.isHttpUrl(url)) {
                                //打开链接
                                CommonUtils.openUrl(view.getContext(), url);
                            }
                            return true;
                        }
                    });
            // The helper is attached here and later set as the movement method, so link taps reach
            // the listener above.
            helper.attach(contentView);
            final CustomTagHandler handler = new CustomTagHandler(null);
            Spanned spanned = Html.fromHtml(htmlContent, null, handler);
            // Link spans are given a fixed color after parsing.
            CharSequence seq = SpanUtils.setLinkColor(spanned, Color.parseColor("#23c268"));
            contentView.setCustomText(seq);
            contentView.setMovementMethod(helper);
        }

        //按钮文本
        if (TextUtils.isEmpty(buttonText)) {
            buttonView.setVisibility(View.GONE);
        } else {
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setText(buttonText);
        }

        //根据参数配置界面
        if (titleColor != 0) {
            titleView.setTextColor(titleColor);
        }
        if (contentColor != 0) {
            contentView.setTextColor(contentColor);
        }
        if (buttonColor != 0) {
            buttonView.setTextColor(buttonColor);
        }
        if (titleSize != 0) {
            titleView.setTextSize(titleSize);
        }
        if (contentSize != 0) {
            contentView.setTextSize(contentSize);
        }
        if (contentGravity != 0) {
            contentView.setGravity(contentGravity);
        }
        // A null listener leaves in place any listener set by an earlier refresh.
        if (clickListener != null) {
            buttonView.setOnClickListener(clickListener);
        }
        // Line spacing is applied only when both the extra amount and the multiplier are nonzero.
        if (lineSpacingAdd != 0 && lineSpacingMult != 0) {
            contentView.setLineSpacing(lineSpacingAdd, lineSpacingMult);
        }
    }

}
