package app.main.android.ui.list.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

/**
 * Section header of the country picker ("most used", "all countries").
 */
public class CountryHeaderHolder extends RecyclerView.ViewHolder {
    public final TextView title;

    public CountryHeaderHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
    }
}
