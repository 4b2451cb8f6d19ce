/*
 * A suggestion card with its own placeholder layout, built through SuggestionRowHelper.inflateCard
 * so it gets the same clamped width as the other cards.
 */
package app.thread.deal.adapters;

import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.thread.viewholders.SuggestionHolder;

/**
 * The card shown while the suggestions load.
 */
public class PlaceholderHelper extends SuggestionRowHelper {

    public PlaceholderHelper(int minCardWidth, int maxCardWidth) {
        super(minCardWidth, maxCardWidth);
    }

    /**
     * With min 120, max 300 and cardWidth 0, inflateCard gives the card a width of 120.
     */
    public SuggestionHolder createViewHolder(ViewGroup parent) {
        return new SuggestionHolder(inflateCard(parent, R.layout.row_suggestion_placeholder));
    }
}
