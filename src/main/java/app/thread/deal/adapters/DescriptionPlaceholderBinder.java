package app.thread.deal.adapters;

import android.view.View;

/**
 * The placeholder shown while a thread's description loads, or failed to: its retry button goes
 * to Listener.onDescriptionRetryClick.
 */
public class DescriptionPlaceholderBinder {
    public interface Listener {
        void onDescriptionRetryClick(View view);
    }

    public final Listener listener;

    public DescriptionPlaceholderBinder(Listener listener) {
        this.listener = listener;
    }
}
