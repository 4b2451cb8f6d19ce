/*
 * Linear layout that caps its measured width at a maximum read from XML attributes or set in code.
 * An optional offset is subtracted and, if requested, horizontal padding is added before the
 * result is compared with the offered width.
 */
package com.belnerex.launchpad.ui.views.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belnerex.launchpad.R;

public class MaxWidthLinearLayout extends LinearLayout {

    /**
     * Integer.MAX_VALUE leaves the width uncapped unless padding wraps it, as noted in onMeasure.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private boolean includePadding = false;
    private int widthOffset = 0;

    public MaxWidthLinearLayout(Context context) {
        super(context);
    }

    public MaxWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MaxWidthLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    protected void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.MaxWidthLinearLayout);

            // Values are read by position within the R.styleable.MaxWidthLinearLayout array.
            maxWidth = attributes.getDimensionPixelSize(0, Integer.MAX_VALUE);
            includePadding = attributes.getBoolean(1, false);
            widthOffset = attributes.getDimensionPixelSize(2, 0);

            attributes.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is used whatever the mode; an offered size of 0 never passes the
        // comparison below, so no cap applies then.
        int decidedWidth = MeasureSpec.getSize(widthMeasureSpec);
        int newMaxWidth = maxWidth;

        if (widthOffset > 0) {
            newMaxWidth -= widthOffset;
        }

        // Padding is added here; if maxWidth is still Integer.MAX_VALUE, the sum wraps negative
        // and the check below skips the cap.
        if (includePadding) {
            newMaxWidth = newMaxWidth + getPaddingLeft() + getPaddingRight();
        }

        // Example: max 600, offset 40, padding 16 each side gives 592; an offer of 800 becomes
        // 592, while an offer of 500 stays 500.
        if (newMaxWidth > 0 && newMaxWidth < decidedWidth) {
            // Keeps the parent's mode and only shrinks the size.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(newMaxWidth, MeasureSpec.getMode(widthMeasureSpec));
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Does not request layout; the new value applies at the next measure.
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }
}
