package app.main.android.ui.list.adapters.holders.binders;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.main.android.ui.list.adapters.holders.CountryItemHolder;

/**
 * Binds one country row of the country picker from a cursor holding countries_iso and
 * countries_name; the row of countryIso shows as picked, and a tap picks the row's country.
 */
public class CountryBinder {
    public final Listener listener;
    public String countryIso;

    public CountryBinder(Listener listener) {
        this.listener = listener;
    }

    public CountryItemHolder createCountryHolder(ViewGroup parent) {
        final CountryItemHolder holder = new CountryItemHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_country, parent, false));
        holder.itemView.setOnClickListener(v -> {
            final Object[] country = (Object[]) v.getTag();
            if (country != null && listener != null) listener.setSelectedCountry((String) country[0], (String) country[1]);
        });
        return holder;
    }

    public void bindCountry(Cursor cursor, CountryItemHolder holder, int position) {
        if (cursor == null || !cursor.moveToPosition(position)) return;
        final String iso = cursor.getString(cursor.getColumnIndex("countries_iso"));
        final String name = cursor.getString(cursor.getColumnIndex("countries_name"));
        holder.countryName.setText(name);
        holder.countryPicked.setVisibility(iso != null && iso.equals(countryIso) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setTag(new Object[] { iso, name });
    }

    public interface Listener {
        void setSelectedCountry(String countryIso, String countryName);
    }
}
