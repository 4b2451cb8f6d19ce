/*
 * Draws a filled, anti-aliased circle in the high-importance badge colour, centred in the view, at
 * a default size taken from a dimension resource.
 */
package com.belnerex.launchpad.ui.views.widgets.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belnerex.pelando.R;

/**
 * The dot beside an item that the user has not read yet.
 */
public class UnreadIndicatorWidget extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UnreadIndicatorWidget(Context context) {
        this(context, null);
    }

    public UnreadIndicatorWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.badge_high));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the resource size unless the parent demands an exact size or sets a
        // smaller AT_MOST limit.
        int size = getResources().getDimensionPixelSize(R.dimen.unread_indicator_size);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Using the shorter side keeps the circle inside bounds that are not square. Example:
        // 20×12 px gives radius 6, centred at (10, 6).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
