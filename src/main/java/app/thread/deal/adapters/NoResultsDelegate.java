package app.thread.deal.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.thread.viewholders.SpacerHolder;

/**
 * The row that tells a keyword section has no keywords.
 */
public class NoResultsDelegate {
    public SpacerHolder createViewHolder(ViewGroup parent) {
        return new SpacerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_keywords_no_results, parent, false));
    }
}
