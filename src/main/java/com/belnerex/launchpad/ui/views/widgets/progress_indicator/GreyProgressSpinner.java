/*
 * ProgressBar that recolours its indeterminate drawable grey_150 with SRC_IN right after each
 * constructor's super call, so creating it from code or from XML gives the same tint.
 */
package com.belnerex.launchpad.ui.views.widgets.progress_indicator;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.belnerex.pelando.R;

public class GreyProgressSpinner extends ProgressBar {

    public GreyProgressSpinner(Context context) {
        super(context);
        tintIndeterminateDrawable();
    }

    /**
     * SRC_IN keeps the drawable's shape and transparency but draws every visible pixel in the
     * filter colour.
     */
    protected void tintIndeterminateDrawable() {
        getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.grey_150), PorterDuff.Mode.SRC_IN);
    }

    public GreyProgressSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        tintIndeterminateDrawable();
    }

    public GreyProgressSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tintIndeterminateDrawable();
    }

    /**
     * The four-argument ProgressBar constructor exists only from API 21, hence the annotation.
     */
    @TargetApi(21)
    public GreyProgressSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        tintIndeterminateDrawable();
    }
}
