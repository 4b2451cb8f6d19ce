package app.thread.deal.adapters;

import android.view.View;

import app.thread.viewholders.TimeFrameHolder;

/**
 * The header row of the hottest threads: the time frame they are the hottest of. A click on it
 * goes to Listener.onTimeFrameClick, which offers the other time frames.
 */
public class TimeFrameDelegate {
    public interface Listener {
        void onTimeFrameClick(View view, TimeFrameHolder holder);
    }

    public final Listener listener;
    /** The time frame's label; empty until it is set, and then the row keeps its own text. */
    public String text;

    public TimeFrameDelegate(Listener listener, String text) {
        this.listener = listener;
        this.text = text;
    }
}
