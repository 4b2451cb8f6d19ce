package app.core.client.android.ui.lists.holders.adapters;

import app.thread.viewholders.TrackedViewHolder;

/**
 * The source of the suggestion rows that a SuggestionCardAdapter shows; its ClickListener hears a
 * click on a row's card.
 */
public interface SuggestionSource {

    interface ClickListener {
        void onItemClick(TrackedViewHolder holder);
    }
}
