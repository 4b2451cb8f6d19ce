/*
 * Sizes an image view to exactly its parent's measured width and height once the parent has
 * nonzero values for both, and otherwise measures normally with the specs it was given.
 */
package com.belnerex.launchpad.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ParentSizeImageView extends ImageView {
    public ParentSizeImageView(Context context) {
        super(context);
    }

    public ParentSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentSizeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public ParentSizeImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measured size is read as it stands at this moment, which is zero before its
        // first measure, so the normal path below covers that case.
        if (getParent() != null && getParent() instanceof View) {
            // Example: a parent measured at 300 by 200 makes this view measure at exactly 300 by
            // 200, whatever its layout parameters ask for.
            if (((View) getParent()).getMeasuredWidth() != 0 && ((View) getParent()).getMeasuredHeight() != 0) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(((View) getParent()).getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(((View) getParent()).getMeasuredHeight(), MeasureSpec.EXACTLY));
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
