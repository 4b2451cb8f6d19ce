package app.thread.deal.adapters;

import android.view.View;

/**
 * Hands a click on the no-country row to the listener.
 */
public class NoCountryClickListener implements View.OnClickListener {
    public final NoCountryBinder binder;

    public NoCountryClickListener(NoCountryBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        binder.listener.onNoCountryClick(view);
    }
}
