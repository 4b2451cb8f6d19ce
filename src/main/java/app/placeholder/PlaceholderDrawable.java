/*
 * Draws lines equal bars stacked down its bounds, sized by height weights, each filled with a
 * horizontal start-end-start gradient. When animated, a repeating ValueAnimator moves shift from 0
 * to 1 and redraws, so the gradient slides across the bars. start and stop drive that animator and
 * do nothing for a still drawable.
 */
package app.placeholder;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * The bars that a {@link PlaceholderBuilder} describes; an animated one moves its gradient across
 * the bars while it runs.
 */
class PlaceholderDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final int startColor;
    private final int endColor;
    private final float radius;
    private final int lines;
    private final int barHeight;
    private final int barSpacing;
    private final int startPadding;
    private final int endPadding;
    private final int maxWidth;
    private final ValueAnimator animator;
    private float shift;

    PlaceholderDrawable(int startColor, int endColor, float radius, int lines, int barHeight, int barSpacing,
                        int startPadding, int endPadding, int maxWidth, boolean animated) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.radius = radius;
        this.lines = lines;
        // A bar height of at least 1 and no negative spacing keep the unit divisor in draw
        // positive whenever lines is at least 1.
        this.barHeight = Math.max(1, barHeight);
        this.barSpacing = Math.max(0, barSpacing);
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.maxWidth = maxWidth;
        if (animated) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            // One sweep every 1200 ms, restarting at 0 without end; each frame stores shift and
            // asks for a redraw.
            animator.setDuration(1200);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(animation -> {
                shift = (float) animation.getAnimatedValue();
                invalidateSelf();
            });
        } else {
            animator = null;
        }
    }

    void start() {
        if (animator != null) {
            animator.start();
        }
    }

    void stop() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float left = bounds.left + startPadding;
        float right = bounds.right - endPadding;
        // maxWidth caps the bar width measured from the left edge; 0 leaves the padded width.
        if (maxWidth > 0) {
            right = Math.min(right, left + maxWidth);
        }
        float width = right - left;
        // An empty or inverted area, e.g. padding wider than the view, draws nothing.
        if (width <= 0 || bounds.height() <= 0) {
            return;
        }
        // The gradient is one bar width long and tiles, with the start colour at both ends so the
        // tiles join; a shift of 0.5 moves it half a width right.
        float offset = shift * width;
        paint.setShader(new LinearGradient(left + offset - width, 0, left + offset, 0,
                new int[] {startColor, endColor, startColor}, null, Shader.TileMode.REPEAT));
        // E.g. 3 lines, barHeight 2 and spacing 1 make 3*2 + 2*1 = 8 units; at 80 px tall a unit
        // is 10 px, so 20 px bars start at 0, 30 and 60 px.
        float unit = bounds.height() / (float) (lines * barHeight + (lines - 1) * barSpacing);
        for (int i = 0; i < lines; i++) {
            float top = bounds.top + i * (barHeight + barSpacing) * unit;
            bar.set(left, top, right, top + barHeight * unit);
            canvas.drawRoundRect(bar, radius, radius, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
