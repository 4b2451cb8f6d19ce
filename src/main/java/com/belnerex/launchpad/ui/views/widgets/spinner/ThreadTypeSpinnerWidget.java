/*
 * Spinner widget for ThreadType values on the list-based spinner base. All constructors forward to
 * ListSpinnerWidget, and the class supplies only the adapter, which gets the ThreadType class and
 * this view's context along with the label, style and placeholder flag.
 */
package com.belnerex.launchpad.ui.views.widgets.spinner;

import android.content.Context;
import android.util.AttributeSet;

import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.ui.adapters.ThreadTypeAdapter;
import com.belnerex.launchpad.ui.adapters.base.ListSpinnerAdapter;
import com.belnerex.launchpad.ui.views.widgets.spinner.base.ListSpinnerWidget;

public class ThreadTypeSpinnerWidget extends ListSpinnerWidget<ThreadType> {

    public ThreadTypeSpinnerWidget(Context context) {
        super(context);
    }

    public ThreadTypeSpinnerWidget(Context context, int styleRes) {
        super(context, styleRes);
    }

    public ThreadTypeSpinnerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreadTypeSpinnerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ThreadTypeSpinnerWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Builds a fresh adapter on each call, passing label, style and placeholder choice through
     * unchanged.
     */
    @Override public ListSpinnerAdapter<ThreadType> createAdapter(String label, SpinnerStyle spinnerStyle, boolean showPlaceholder) {
        return new ThreadTypeAdapter(ThreadType.class, getContext(), label, spinnerStyle, showPlaceholder);
    }
}
