/*
 * Creates country rows that report clicks to the listener and binds them from a countries cursor,
 * marking the row whose ISO code equals selectedIso. selectedIso is read at bind time, so a change
 * shows only on rows bound afterwards.
 */
package app.thread.deal.adapters;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.thread.viewholders.CountryHolder;

/**
 * Country rows from a countries cursor, the selected country marked. A click on a row goes to
 * Listener.onCountryClick.
 */
public class CountryBinder {
    public interface Listener {
        void onCountryClick(View view, CountryHolder holder);
    }

    public final Listener listener;
    /** The ISO code of the country shown as selected, or null. */
    public String selectedIso;

    public CountryBinder(Listener listener) {
        this.listener = listener;
    }

    public CountryHolder createCountryHolder(ViewGroup parent) {
        CountryHolder holder = new CountryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_country, parent, false));
        // The click listener reads the holder back from the view's tag, so the tag must be set to
        // the holder.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCountryClick(v, (CountryHolder) v.getTag());
            }
        });
        return holder;
    }

    public void bindCountry(Cursor cursor, CountryHolder holder, int position) {
        if (cursor.moveToPosition(position)) {
            holder.countryIso = cursor.getString(cursor.getColumnIndex("countries_iso"));
            holder.countryName.setText(cursor.getString(cursor.getColumnIndex("countries_name")));
            // A null selectedIso or null row code marks nothing. INVISIBLE rather than GONE keeps
            // the mark's space, so marked and unmarked rows share one layout.
            holder.countryPicked.setVisibility(holder.countryIso != null && holder.countryIso.equals(selectedIso) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
