/*
 * A checkable location row. It finds a checkbox and a name label and holds the location id, which
 * is 0 until binding code sets it.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

public class LocationViewHolder extends RecyclerView.ViewHolder {

    public final CheckBox checkBox;
    public final TextView name;

    public long locationId;

    public LocationViewHolder(View itemView) {
        super(itemView);

        checkBox = itemView.findViewById(R.id.location_check);
        name = itemView.findViewById(R.id.location_name);
    }
}
