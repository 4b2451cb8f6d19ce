package app.thread.deal.adapters;

import android.view.View;

/**
 * The row that picks no country: marked while noneSelected, a click on it goes to
 * Listener.onNoCountryClick.
 */
public class NoCountryBinder {
    public interface Listener {
        void onNoCountryClick(View view);
    }

    public final Listener listener;
    public boolean noneSelected;

    public NoCountryBinder(Listener listener) {
        this.listener = listener;
    }
}
