/*
 * Holds a country picker row: the picked-state image and the country name. countryIso stays null
 * until binding stores the row's code, and later code can read that code back from the holder.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

public class CountryHolder extends RecyclerView.ViewHolder {
    public final ImageView countryPicked;
    public final TextView countryName;
    /** The ISO code of the country the row was bound to. */
    public String countryIso;

    public CountryHolder(View itemView) {
        super(itemView);
        this.countryPicked = (ImageView) itemView.findViewById(R.id.country_picked);
        this.countryName = (TextView) itemView.findViewById(R.id.country_name);
    }
}
