/*
 * Spinner widget for ThreadTopic values on the list-based spinner base. Every constructor forwards
 * to ListSpinnerWidget, and the only own behaviour is building the adapter from the label, style
 * and placeholder flag.
 */
package com.belnerex.launchpad.ui.views.widgets.spinner;

import android.content.Context;
import android.util.AttributeSet;

import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.ui.adapters.ThreadTopicAdapter;
import com.belnerex.launchpad.ui.adapters.base.ListSpinnerAdapter;
import com.belnerex.launchpad.ui.views.widgets.spinner.base.ListSpinnerWidget;

public class ThreadTopicSpinnerWidget extends ListSpinnerWidget<ThreadTopic> {

    public ThreadTopicSpinnerWidget(Context context) {
        super(context);
    }

    public ThreadTopicSpinnerWidget(Context context, int styleRes) {
        super(context, styleRes);
    }

    public ThreadTopicSpinnerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreadTopicSpinnerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ThreadTopicSpinnerWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Creates a new adapter on each call; ThreadTopicAdapter takes no class or context, only the
     * three values passed in.
     */
    @Override public ListSpinnerAdapter<ThreadTopic> createAdapter(String label, SpinnerStyle spinnerStyle, boolean showPlaceholder) {
        return new ThreadTopicAdapter(label, spinnerStyle, showPlaceholder);
    }
}
