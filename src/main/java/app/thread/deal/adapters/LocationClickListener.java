package app.thread.deal.adapters;

import android.view.View;

import app.thread.viewholders.LocationViewHolder;

/**
 * Hands a click on a location row, whose tag is its holder, to the listener.
 */
public class LocationClickListener implements View.OnClickListener {
    public final LocationHelper helper;

    public LocationClickListener(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        helper.listener.onLocationClick(view, (LocationViewHolder) view.getTag());
    }
}
