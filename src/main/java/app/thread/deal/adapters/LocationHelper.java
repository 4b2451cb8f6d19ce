package app.thread.deal.adapters;

import android.view.View;

import app.thread.viewholders.LocationViewHolder;

/**
 * Who hears a click on a location row.
 */
public class LocationHelper {
    public interface Listener {
        void onLocationClick(View view, LocationViewHolder holder);
    }

    public final Listener listener;

    public LocationHelper(Listener listener) {
        this.listener = listener;
    }
}
