package com.m3839.sdk.common.view.richtext;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Handles tags that Html.fromHtml leaves out: a line break for each closing p-like block, and
 * the tags it is told to ignore pass through silently.
 */
public class CustomTagHandler implements Html.TagHandler {
    private final Html.TagHandler next;

    public CustomTagHandler(Html.TagHandler next) {
        this.next = next;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Only closing li and section tags add a newline. Their opening tags and all other tags go
        // to next, and are dropped when next is null.
        if (!opening && ("li".equalsIgnoreCase(tag) || "section".equalsIgnoreCase(tag))) {
            output.append('\n');
        } else if (next != null) {
            next.handleTag(opening, tag, output, xmlReader);
        }
    }
}
