package app.thread.deal.adapters;

import android.view.View;

/**
 * Hands a click on the description placeholder's retry button to the listener.
 */
public class PlaceholderRetryClickListener implements View.OnClickListener {
    public final DescriptionPlaceholderBinder binder;

    public PlaceholderRetryClickListener(DescriptionPlaceholderBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        binder.listener.onDescriptionRetryClick(view);
    }
}
