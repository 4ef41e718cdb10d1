/*
 * Gives every link in a parsed text a fixed colour and no underline.
 */
package com.m3839.sdk.common.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * Recolours the links of a parsed text.
 */
public final class SpanUtils {
    public static CharSequence setLinkColor(Spanned text, final int color) {
        // Works on a copy, so the Spanned passed in keeps its original spans.
        SpannableString s = new SpannableString(text);
        for (URLSpan span : s.getSpans(0, s.length(), URLSpan.class)) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            // Each URLSpan is swapped for a subclass with the same URL and the same range; only
            // the drawing changes, and a click still opens the URL.
            s.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
