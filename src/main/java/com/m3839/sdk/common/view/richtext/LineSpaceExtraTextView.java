package com.m3839.sdk.common.view.richtext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that drops the trailing line breaks a parsed HTML text ends with, so no empty line
 * spacing is left under the last line.
 */
public class LineSpaceExtraTextView extends TextView {

    public LineSpaceExtraTextView(Context context) {
        super(context);
    }

    public LineSpaceExtraTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomText(CharSequence text) {
        int end = text == null ? 0 : text.length();
        // All trailing whitespace is trimmed, not only line breaks: "a\n\n " becomes "a".
        // All-whitespace text becomes empty, and null stays null.
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        setText(text == null ? null : text.subSequence(0, end));
    }
}
