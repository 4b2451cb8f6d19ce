/*
 * Base ImageSpan that stores font metrics and an alignment and reports its width straight from the
 * drawable's bounds.
 */
package app.text.image;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public abstract class SizedImageSpan extends ImageSpan {
    public Paint.FontMetricsInt fontMetrics;
    /**
     * Set only by the Context constructor; the Drawable constructor leaves it at 0.
     */
    public int alignment;

    public SizedImageSpan(Context context, int verticalAlignment, Paint.FontMetricsInt fontMetrics) {
        // The int is passed as the drawable resource id, aligned to the bottom
        super(context, verticalAlignment, 0);
        this.alignment = verticalAlignment;
        this.fontMetrics = fontMetrics;
    }

    public SizedImageSpan(Drawable drawable, Paint.FontMetricsInt fontMetrics) {
        super(drawable, 0);
        this.fontMetrics = fontMetrics;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the right edge of the bounds, so bounds (0, 0, 48, 48) give 48; paint, text
        // range and fm are not read.
        final int size = getDrawable().getBounds().right;

        return size;
    }
}
