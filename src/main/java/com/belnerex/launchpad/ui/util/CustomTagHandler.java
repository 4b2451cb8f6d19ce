package com.belnerex.launchpad.ui.util;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BulletSpan;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

/**
 * Handles the tags of the API's formatted texts that Html.fromHtml leaves alone: strike-through
 * (strike, s, del) and list items (li), which start on a new line with a bullet.
 */
public class CustomTagHandler implements Html.TagHandler {

    private final Context context;

    public CustomTagHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        String name = tag.toLowerCase();
        if (name.equals("strike") || name.equals("s") || name.equals("del")) {
            span(opening, output, StrikethroughSpan.class, new StrikethroughSpan());
        } else if (name.equals("li")) {
            if (opening && output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                output.append('\n');
            }
            span(opening, output, BulletSpan.class, new BulletSpan(Math.round(8 * context.getResources().getDisplayMetrics().density)));
            if (!opening) {
                output.append('\n');
            }
        } else if ((name.equals("ul") || name.equals("ol")) && !opening && output.length() > 0
                && output.charAt(output.length() - 1) != '\n') {
            output.append('\n');
        }
    }

    /** Marks the start of a tag with an empty span and stretches it to the end when the tag closes. */
    private static <T> void span(boolean opening, Editable output, Class<T> type, Object span) {
        int length = output.length();
        if (opening) {
            output.setSpan(span, length, length, Spannable.SPAN_MARK_MARK);
            return;
        }
        T[] marks = output.getSpans(0, length, type);
        for (int i = marks.length - 1; i >= 0; i--) {
            if (output.getSpanFlags(marks[i]) == Spannable.SPAN_MARK_MARK) {
                int start = output.getSpanStart(marks[i]);
                output.removeSpan(marks[i]);
                if (start != length) {
                    output.setSpan(span, start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return;
            }
        }
    }
}
