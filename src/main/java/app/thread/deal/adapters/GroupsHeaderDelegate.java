package app.thread.deal.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.thread.viewholders.HeaderViewHolder;

/**
 * The header row over the groups section of the keyword list; the list sets its title.
 */
public class GroupsHeaderDelegate {
    public HeaderViewHolder createViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_header, parent, false));
    }
}
