package app.main.client.core.ui.list.holders.binders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.thread.viewholders.SuggestionCardHolder;

/**
 * Builds the back-to-top card of BackToTopDelegate: the tutorial card's layout, with no action.
 */
public class BackToTopViewFactory {
    public SuggestionCardHolder createViewHolder(ViewGroup parent) {
        return new SuggestionCardHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_delegate_back_to_top_tutorial, parent, false));
    }
}
