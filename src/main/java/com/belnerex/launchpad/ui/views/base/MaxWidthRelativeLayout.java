/*
 * Relative layout that caps its measured width at a maximum read from XML attributes or set in
 * code. An optional offset and, if requested, horizontal padding are subtracted, but only after
 * the raw maximum is already below the offered width.
 */
package com.belnerex.launchpad.ui.views.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.belnerex.launchpad.R;

public class MaxWidthRelativeLayout extends RelativeLayout {

    private int maxWidth = Integer.MAX_VALUE;
    private boolean includePadding = false;
    private int widthOffset = 0;

    public MaxWidthRelativeLayout(Context context) {
        super(context);
    }

    public MaxWidthRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MaxWidthRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    protected void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.MaxWidthRelativeLayout);

            // Values are read by position within the R.styleable.MaxWidthRelativeLayout array.
            maxWidth = attributes.getDimensionPixelSize(0, Integer.MAX_VALUE);
            includePadding = attributes.getBoolean(1, false);
            widthOffset = attributes.getDimensionPixelSize(2, 0);

            attributes.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int decidedWidth = MeasureSpec.getSize(widthMeasureSpec);

        // The raw maximum is checked first, so the default Integer.MAX_VALUE never enters and
        // never overflows.
        if (maxWidth > 0 && maxWidth < decidedWidth) {
            int newMaxWidth = maxWidth;
            if (widthOffset > 0) {
                newMaxWidth -= widthOffset;
            }
            if (includePadding) {
                // Example: max 600, offset 40, padding 16 each side gives 528; an offer of 590
                // becomes 528, but an offer of 500 fails the outer check and stays 500.
                newMaxWidth = newMaxWidth - getPaddingLeft() - getPaddingRight();
            }
            // A result of zero or less after subtraction leaves the spec unchanged.
            if (newMaxWidth > 0 && newMaxWidth < decidedWidth) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(newMaxWidth, MeasureSpec.getMode(widthMeasureSpec));
            }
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
