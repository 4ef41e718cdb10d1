/*
 * Turns a finger lift on a TextView into a link lookup, so taps on links can go to app code before
 * the default opening runs. The touch point is shifted into layout coordinates and mapped to a
 * line, then to a character offset. The first URLSpan covering that offset is offered to the
 * registered listener. When the listener returns true the event is consumed. With no listener, no
 * span, no layout, or a false answer, LinkMovementMethod's own handling runs, and
 * setOnLinkClickListener returns the helper so calls can be chained.
 */
package com.m3839.sdk.common.view.richtext;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method that hands a tapped link to its OnLinkClickListener.
 */
public class RichTextHelper extends LinkMovementMethod {
    /**
     * Stays null until setOnLinkClickListener is called, and onTouchEvent checks for null before
     * using it.
     */
    private OnLinkClickListener listener;

    public interface OnLinkClickListener {
        /**
         * @return true when the click was handled and the default opening is skipped
         */
        boolean onLinkClick(TextView view, String url);
    }

    public static RichTextHelper from(TextView view) {
        return new RichTextHelper();
    }

    public RichTextHelper setOnLinkClickListener(OnLinkClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void attach(TextView view) {
        view.setLinksClickable(true);
        view.setClickable(true);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Only ACTION_UP is looked at, and only once the view has a layout, because the offset
        // lookup below needs one.
        if (event.getAction() == MotionEvent.ACTION_UP && widget.getLayout() != null) {
            // Padding is subtracted and scroll is added. For example, a tap at x=120 with 20 px
            // left padding and 30 px horizontal scroll lands at layout x=130.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = widget.getLayout().getLineForVertical(y);
            int off = widget.getLayout().getOffsetForHorizontal(line, x);
            // A zero-length range returns every URLSpan that covers the offset. When spans
            // overlap, only the first one is offered.
            URLSpan[] links = buffer.getSpans(off, off, URLSpan.class);
            if (links.length > 0 && listener != null
                    && listener.onLinkClick(widget, links[0].getURL())) {
                return true;
            }
        }
        // Reached for every other action and whenever the listener declines, so down and cancel
        // events still reach LinkMovementMethod.
        return super.onTouchEvent(widget, buffer, event);
    }
}
