package app.placeholder;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * How one view looks while its content loads: bars in its place, in one colour or a gradient from
 * the start colour to the end colour, optionally animated. Colours and sizes are given as
 * resources; the bars' height and spacing are weights of the view's height.
 */
public class PlaceholderBuilder {

    public final Context context;
    public boolean animated;
    public int lines = 1;
    public int barHeight = 1;
    public int barSpacing;
    public int startPadding;
    public int endPadding;
    public boolean useMinWidth;
    public boolean matchViewSize = true;
    public boolean fullWidth;
    public boolean rounded;
    /** The corner radius as a dimension resource, 0 for square corners. */
    public int cornerRadius;
    /** The widest the bars get, in pixels, 0 for the view's width. */
    public int maxWidth;
    public int minWidth;
    public int startColor;
    public int endColor;
    public int textColor;

    public PlaceholderBuilder(Context context) {
        this.context = context;
    }

    public void startColor(int colorRes) {
        startColor = ContextCompat.getColor(context, colorRes);
    }

    public void setStartColor(int colorRes) {
        startColor(colorRes);
    }

    public void endColor(int colorRes) {
        endColor = ContextCompat.getColor(context, colorRes);
    }

    public void setEndColor(int colorRes) {
        endColor(colorRes);
    }

    /** One colour for the bars. */
    public void color(int colorRes) {
        startColor(colorRes);
        endColor(colorRes);
    }

    /** The colour of the bars that stand for a text. */
    public void textColor(int colorRes) {
        textColor = ContextCompat.getColor(context, colorRes);
    }

    public void minWidth(int dimenRes) {
        minWidth = context.getResources().getDimensionPixelSize(dimenRes);
    }

    public void setMinWidth(int dimenRes) {
        useMinWidth = true;
        minWidth(dimenRes);
    }

    public void cornerRadius(int dimenRes) {
        cornerRadius = dimenRes;
    }

    public void setCornerRadius(int dimenRes) {
        cornerRadius(dimenRes);
    }

    PlaceholderDrawable build(boolean text) {
        float radius = cornerRadius != 0 ? context.getResources().getDimension(cornerRadius)
                : rounded ? context.getResources().getDisplayMetrics().density * 2 : 0;
        int start = text && textColor != 0 ? textColor : startColor;
        int end = text && textColor != 0 ? textColor : endColor;
        return new PlaceholderDrawable(start, end, radius, Math.max(1, lines), barHeight, barSpacing,
                startPadding, endPadding, maxWidth, animated);
    }
}
