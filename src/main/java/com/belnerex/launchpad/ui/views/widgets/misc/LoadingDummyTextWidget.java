/*
 * Draws a loading placeholder of solid bars that look like lines of text. The constructors read
 * the bar colour and height from styled attributes. onSizeChanged works out how many bars fit and
 * gives each a width: the first is full width, the middle ones random and near full, and the last
 * random and short. onDraw paints the bars top to bottom at a fixed pitch. Widths are drawn only
 * on a size change, so they stay stable across redraws. Before the first size change lineCount is
 * 0, so nothing is drawn.
 */
package com.belnerex.launchpad.ui.views.widgets.misc;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.belnerex.junkdrawer.DimensionHelpers;
import com.belnerex.launchpad.R;

public class LoadingDummyTextWidget extends View {
    /**
     * One width per bar, rebuilt on each size change; null before the first one.
     */
    int[] lineWidths;
    Paint paint;

    // Setup variables
    int itemHeight;
    /**
     * Vertical gap between bars, fixed at 5dp in readAttributes.
     */
    int itemSpacing;
    int contentWidth;
    int lineCount;

    // Drawing variables
    private int currentY;
    private int left;
    private int bottomY;

    public LoadingDummyTextWidget(Context context) {
        super(context);
        readAttributes(context, null);
    }

    /**
     * Reads the colour and height by position in the styleable array, defaulting to black and 10
     * px. attrs is null from the one-argument constructor, so the defaults apply there.
     */
    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoadingDummyTextWidget, 0, 0);
        int color;

        try {
            color = ta.getColor(0, Color.BLACK);
            itemHeight = ta.getDimensionPixelSize(1, 10);
        } finally {
            ta.recycle();
        }

        // The gap is not styleable; it is always 5dp converted to pixels.
        itemSpacing = (int) DimensionHelpers.dipToPx(5, context);
        lineCount = 0;

        paint = new Paint(0);
        paint.setColor(color);
    }

    public LoadingDummyTextWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public LoadingDummyTextWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingDummyTextWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float paddingY = (getPaddingTop() + getPaddingBottom());
        float paddingX = (getPaddingLeft() + getPaddingRight());

        contentWidth = (int) (w - paddingX);
        // The number of whole bar pitches that fit the padded height, with at least one bar. For
        // example, a height of 100 with no padding, itemHeight 10 and spacing 5 gives floor(100 /
        // 15) = 6 bars.
        lineCount = Math.max(1, (int) Math.floor((h - paddingY) / (itemHeight + itemSpacing)));

        lineWidths = new int[lineCount];

        for (int i = 0; i < lineCount; i++) {
            int size;

            // With a single bar only this branch runs, so that bar is full width.
            if (i == 0) {
                // First line is always the full width of the view
                size = contentWidth;
            } else if (i == lineCount - 1) {
                // Last line we want to have a random short width
                size = (int) (contentWidth * ((Math.random() * 30 + 20) / 100));
            } else {
                // Random intermediate widths
                size = (int) (contentWidth * ((Math.random() * 20 + 80) / 100));
            }

            lineWidths[i] = size;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        currentY = getPaddingTop();
        left = getPaddingLeft();
        bottomY = currentY + itemHeight;

        for (int i = 0; i < lineCount; i++) {
            // The third argument is the right edge, so each bar spans from the left padding to
            // lineWidths[i] in view coordinates.
            canvas.drawRect(left,
                    currentY,
                    lineWidths[i],
                    bottomY,
                    paint);

            // Top and bottom move together by one pitch, so every bar has the same height.
            currentY += itemHeight + itemSpacing;
            bottomY += itemHeight + itemSpacing;
        }
    }
}
