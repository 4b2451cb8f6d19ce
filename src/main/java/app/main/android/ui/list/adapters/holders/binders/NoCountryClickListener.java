package app.main.android.ui.list.adapters.holders.binders;

import android.view.View;

/**
 * A tap on the "no country" row clears the selected country.
 */
public class NoCountryClickListener implements View.OnClickListener {
    public final NoCountryBinder binder;

    public NoCountryClickListener(NoCountryBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        binder.listener.setSelectedCountry(null, null);
    }
}
