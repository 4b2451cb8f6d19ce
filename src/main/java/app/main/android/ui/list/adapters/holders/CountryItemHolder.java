package app.main.android.ui.list.adapters.holders;

import android.view.View;

import app.thread.viewholders.CountryHolder;

/**
 * A country row of the country picker: CountryHolder's name and picked mark.
 */
public class CountryItemHolder extends CountryHolder {
    public CountryItemHolder(View itemView) {
        super(itemView);
    }
}
