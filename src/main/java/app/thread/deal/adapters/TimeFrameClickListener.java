package app.thread.deal.adapters;

import android.view.View;

import app.thread.viewholders.TimeFrameHolder;

/**
 * Hands a click on the time frame header, whose tag is its holder, to the listener.
 */
public class TimeFrameClickListener implements View.OnClickListener {
    public final TimeFrameDelegate delegate;

    public TimeFrameClickListener(TimeFrameDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View view) {
        delegate.listener.onTimeFrameClick(view, (TimeFrameHolder) view.getTag());
    }
}
