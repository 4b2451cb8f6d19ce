/*
 * Builds a country picker list from two cursors: an optional cursor of top countries and the
 * cursor of all countries. Rows run as a "no country" row, then a header and the top rows when top
 * countries exist, then a header and every regular row. getTopOffset and getRegularOffset give the
 * header positions. The id, view-type and bind methods turn an adapter position back into a cursor
 * row by subtracting the header offset plus one. Both cursors are read with moveToPosition, so
 * each of these calls moves the cursor's position.
 */
package adapters;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.list.cursor.CursorListAdapter;
import app.thread.viewholders.HeaderViewHolder;
import app.thread.viewholders.CountryHolder;
import app.thread.deal.adapters.CountryBinder;
import app.thread.deal.adapters.HeaderBinder;
import app.thread.deal.adapters.NoCountryBinder;
import app.thread.deal.adapters.NoCountryClickListener;

public class CountryCursorAdapter extends CursorListAdapter {
    /**
     * Key under which the no-country row and the two headers get their ids, told apart by the
     * values 2, 1 and 0.
     */
    public final int headerId = idCache.newKey();
    public final CountryBinder countryBinder;
    public final HeaderBinder headerBinder;
    public final NoCountryBinder noCountryBinder;
    /**
     * Assigned from outside; null is treated the same as an empty cursor everywhere.
     */
    public Cursor topCountries;
    /**
     * Separate id-cache key for top rows, so a top row and a regular row with the same order value
     * are looked up under different keys.
     */
    public int countryTypeId = idCache.newKey();

    public CountryCursorAdapter(CountryAdapterListener adapterListener) {
        super(null);
        countryBinder = new CountryBinder(adapterListener);
        noCountryBinder = new NoCountryBinder(adapterListener);
        headerBinder = new HeaderBinder();
    }

    @Override
    public int getBaseItemCount() {
        // With no regular countries the list is empty, even when top countries exist.
        int regularCount = getCursorCount();
        if (regularCount == 0) {
            return regularCount;
        }
        int topCount = topCountries != null ? topCountries.getCount() : 0;
        // Example: 3 top and 10 regular countries give 1 + 1 + 3 + 1 + 10 = 16 rows, with no
        // country at 0, a header at 1, top rows at 2 to 4, a header at 5 and regular rows at 6 to
        // 15.
        return (topCount > 0 ? 1 : 0) + 1 + topCount
                + (regularCount > 0 ? 1 : 0) + regularCount;
    }

    @Override
    public long getCursorItemId(int position) {
        if (position == 0) {
            // No country.
            return idCache.getId(headerId, 2L);
        }
        int topCount = topCountries != null ? topCountries.getCount() : 0;
        if (topCount > 0) {
            // Most used.
            int topOffset = getTopOffset();
            if (position == topOffset) {
                return idCache.getId(headerId, 1L);
            } else if (topCountries.moveToPosition(position - topOffset - 1)) {
                long pos = topCountries.getLong(topCountries
                        .getColumnIndex("country_lists_order"));
                return idCache.getId(countryTypeId, pos);
            }
        }
        int regularCount = cursor != null ? cursor.getCount() : 0;
        if (regularCount > 0) {
            // All countries.
            int regularOffset = getRegularOffset();
            if (position == regularOffset) {
                return idCache.getId(headerId, 0L);
            } else if (cursor.moveToPosition(position - regularOffset - 1)) {
                long pos = cursor.getLong(cursor.getColumnIndex("country_lists_order"));
                return idCache.getId(cacheKey, pos);
            }
        }
        return super.getCursorItemId(position);
    }

    @Override
    public int getBaseItemViewType(int position) {
        if (position == 0) {
            return R.id.view_type_no_country;
        }
        int topCount = topCountries != null ? topCountries.getCount() : 0;
        if (topCount > 0) {
            // Most used.
            int topOffset = getTopOffset();
            if (position == topOffset) {
                return R.id.view_type_country_header;
            } else if (topCountries.moveToPosition(position - topOffset - 1)) {
                boolean isMostUsed = topCountries
                        .getInt(topCountries.getColumnIndex("country_lists_is_top")) == 1;
                if (isMostUsed) {
                    return R.id.view_type_country_top;
                }
            }
        }
        int regularCount = cursor != null ? cursor.getCount() : 0;
        if (regularCount > 0) {
            // All countries.
            int regularOffset = getRegularOffset();
            if (position == regularOffset) {
                return R.id.view_type_country_header;
            } else if (cursor.moveToPosition(position - regularOffset - 1)) {
                boolean isMostUsed = cursor
                        .getInt(cursor.getColumnIndex("country_lists_is_top")) == 1;
                // Both outcomes here and the fallback give the base view type, so each regular row
                // uses the plain country layout whatever its is_top value.
                if (isMostUsed) {
                    return getBaseViewType();
                }
            }
        }
        return getBaseViewType();
    }

    @Override
    public void bindBaseViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // i is used directly as a row of the regular cursor, so it must already have the header
        // offset removed.
        countryBinder.bindCountry(cursor, (CountryHolder) viewHolder, i);
    }

    @Override
    public void bindViewHolderForType(RecyclerView.ViewHolder viewHolder, int position) {
        switch (getBaseItemViewType(position)) {
            case R.id.view_type_no_country: {
                CountryHolder countryHolder = (CountryHolder) viewHolder;
                // INVISIBLE rather than GONE keeps the check mark's space, so the row keeps the
                // same layout whether or not it is picked.
                if (noCountryBinder.noneSelected) {
                    countryHolder.countryPicked.setVisibility(View.VISIBLE);
                } else {
                    countryHolder.countryPicked.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case R.id.view_type_country_header: {
                HeaderViewHolder headerHolder = (HeaderViewHolder) viewHolder;
                // With no top countries getTopOffset is -1, which no position matches, so the only
                // header gets the "all" title.
                boolean isMostUsed = position == getTopOffset();
                if (isMostUsed) {
                    headerHolder.title.setText(R.string.country_header_most_used);
                } else {
                    headerHolder.title.setText(R.string.country_header_all);
                }
                break;
            }
            case R.id.view_type_country_top: {
                CountryHolder item = (CountryHolder) viewHolder;
                countryBinder.bindCountry(topCountries, item, position - getTopOffset() - 1);
                break;
            }
            default:
                // The parent gets the regular-cursor row; for example, position 6 with 3 top
                // countries becomes row 0.
                super.bindViewHolderForType(viewHolder, position - getRegularOffset() - 1);
        }
    }

    public final int getRegularOffset() {
        if (cursor == null) {
            return -1;
        }
        // With top countries, the regular header comes after the no-country row, the top header
        // and each top row, hence count + 2; without them only the no-country row comes before it,
        // so 1.
        return topCountries != null && topCountries.getCount() > 0 ? (topCountries.getCount() + 2) : 1;
    }

    public final int getTopOffset() {
        // -1 marks that no "most used" header exists, since valid positions start at 0.
        return topCountries != null && topCountries.getCount() > 0 ? 1 : -1;
    }

    @Override
    public RecyclerView.ViewHolder newBaseViewHolder(ViewGroup parent) {
        return countryBinder.createCountryHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.id.view_type_no_country: {
                CountryHolder countryHolder = new CountryHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.row_country, parent, false));
                countryHolder.countryName.setText(R.string.country_none);
                // The no-country row is only clickable when its binder has a listener.
                if (noCountryBinder.listener != null) {
                    countryHolder.itemView.setTag(countryHolder);
                    countryHolder.itemView.setOnClickListener(new NoCountryClickListener(noCountryBinder));
                }
                return countryHolder;
            }
            case R.id.view_type_country_header:
                return new HeaderViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.row_country_header, parent, false));
            case R.id.view_type_country_top:
                return countryBinder.createCountryHolder(parent);
            default:
                return super.createBaseViewHolder(parent, viewType);
        }
    }

    public interface CountryAdapterListener extends CountryBinder.Listener, NoCountryBinder.Listener {
    }
}
