/*
 * Adds nothing to SizedImageSpan; both constructors pass their Context and int, or their Drawable,
 * and font metrics straight through.
 */
package app.text.image;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class PlaceholderImageSpan extends SizedImageSpan {
    public PlaceholderImageSpan(Context context, int verticalAlignment, Paint.FontMetricsInt fontMetrics) {
        super(context, verticalAlignment, fontMetrics);
    }

    public PlaceholderImageSpan(Drawable drawable, Paint.FontMetricsInt fontMetrics) {
        super(drawable, fontMetrics);
    }
}
