/*
 * A SizedImageSpan with no behavior of its own; both constructors forward their arguments
 * unchanged, built from a Context and int or from a Drawable.
 */
package app.text.image;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class ContextImageSpan extends SizedImageSpan {
    public ContextImageSpan(Context context, int verticalAlignment, Paint.FontMetricsInt fontMetrics) {
        super(context, verticalAlignment, fontMetrics);
    }

    public ContextImageSpan(Drawable drawable, Paint.FontMetricsInt fontMetrics) {
        super(drawable, fontMetrics);
    }
}
