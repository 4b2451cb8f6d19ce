/*
 * Fills an Editable with a formatted string resource and marks the placeholder text with the given
 * span. For example, "Posted by %1$s" with "X" gives "Posted by X" with a span from 10 to 11.
 */
package app.richtext.span;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;

public class SpanTextHelper extends SpanUtils {
    public static CharSequence replaceWithSpan(Context context, Editable editable, Object spans, int resourceId, String placeholder) {
        editable.clear();
        String text = context.getString(resourceId, placeholder);
        int location = text.indexOf(placeholder);
        editable.append(text);
        editable.setSpan(spans, location, location + placeholder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return editable;
    }
}
