/*
 * Shows a flat list of locations in which each location's tree depth sets its view type,
 * indentation and text style. A click on a row toggles that location's checked flag. The locations
 * list is the only data source: rows are bound from it by index, and ids come from each location's
 * id. Click wiring goes through a LocationHelper built with this adapter, and onLocationClick
 * flips the flag and rebinds that single row.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.api.object.PepperLocation;
import com.belnerex.pelando.R;

import app.list.cursor.PositionAdapter;
import app.thread.deal.adapters.LocationClickListener;
import app.thread.deal.adapters.LocationHelper;
import app.thread.viewholders.LocationViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LocationAdapter extends PositionAdapter implements LocationHelper.Listener {
    public LocationHelper helper = new LocationHelper(this);
    public final List<PepperLocation> locations = new ArrayList<>();
    public PepperLocation selectedLocation;
    public long[] selectedIds;

    public LocationAdapter() {
        // Stable ids let RecyclerView keep row views matched to locations across changes, using
        // each location's own id.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @Override
    public long getItemId(int index) {
        return locations.size() >= index ? locations.get(index).id : -1;
    }

    @Override
    public int getItemViewType(int index) {
        if (index < locations.size()) {
            int depth = locations.get(index).depth;
            // Depths 0 and 1 get their own view types, and any other depth uses the country header
            // type. An index past the list gives 0.
            return depth == 0 ? R.id.view_type_location_depth_0 : depth == 1 ? R.id.view_type_location_depth_1 : R.id.view_type_country_header;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        LocationViewHolder locationViewHolder = (LocationViewHolder) holder;
        LocationHelper helper = this.helper;
        List<PepperLocation> locations = this.locations;
        if (helper == null) {
            throw null;
        }
        if (locations.size() < index) {
            return;
        }
        PepperLocation pepperLocation = locations.get(index);
        Context context = locationViewHolder.itemView.getContext();
        int leftPadding = 0;
        // Indentation starts at depth 2: the padding is the dimension times (depth − 1), so depth
        // 3 gets two steps and depths 0 and 1 get none.
        if (pepperLocation.depth >= 2) {
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.row_location_text_padding_left);
            leftPadding = dimensionPixelSize * (pepperLocation.depth - 1);
        }

        locationViewHolder.locationId = pepperLocation.id;
        locationViewHolder.checkBox.setChecked(pepperLocation.checked);
        locationViewHolder.name.setText(pepperLocation.name);

        TextView textView = locationViewHolder.name;
        // Style and padding are set on every bind because holders are reused for rows of different
        // depths.
        if (pepperLocation.depth < 2) {
            textView.setTextAppearance(context, com.batch.android.R.style.TextAppearance_AppCompat_Body2);
        } else {
            textView.setTextAppearance(context, com.batch.android.R.style.TextAppearance_AppCompat_Body1);
        }
        locationViewHolder.name.setPadding(leftPadding, 0, 0, 0);
    }

    /** A click on a location checks or unchecks it. */
    @Override
    public void onLocationClick(View view, LocationViewHolder holder) {
        int position = holder.getAdapterPosition();
        // NO_POSITION appears when the holder is no longer tied to a row, for example while it is
        // being removed. Such clicks are ignored.
        if (position != RecyclerView.NO_POSITION && position < locations.size()) {
            PepperLocation location = locations.get(position);
            location.checked = !location.checked;
            notifyItemChanged(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int index) {
        LocationHelper helper = this.helper;
        if (helper == null) {
            throw null;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_location, parent, false);

        LocationViewHolder locationViewHolder = new LocationViewHolder(view);
        // The tag and click listener are set only when the helper has a listener. Otherwise rows
        // do not respond to clicks.
        if (helper.listener != null) {
            locationViewHolder.itemView.setTag(locationViewHolder);
            locationViewHolder.itemView.setOnClickListener(new LocationClickListener(helper));
        }
        return locationViewHolder;
    }
}
