/*
 * Gives MultiPurposeCardAdapter the color, icon, texts and button action of the new search's
 * what's-new card, with CardPlaceholderHolder as the holder type. The base class builds the card
 * in createCard, and a click on the button reaches Callbacks with the holder read from the
 * button's tag.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.core.client.android.ui.lists.holders.adapters.cards.MultiPurposeCardAdapter;
import app.thread.viewholders.CardPlaceholderHolder;

/**
 * The what's-new card of the new search: its button goes to Callbacks.onSearchClicked.
 */
public class SearchTutorialFactory extends MultiPurposeCardAdapter<SearchTutorialFactory.Callbacks, CardPlaceholderHolder> {
    public interface Callbacks extends MultiPurposeCardAdapter.MultiPurposeCallbacks {
        void onSearchClicked(View view, CardPlaceholderHolder holder);
    }

    public SearchTutorialFactory(Context context, Callbacks callbacks) {
        super(context, callbacks, false);
    }

    /**
     * Hands the work to the base class's createCard; only resources and the holder type come from
     * here.
     */
    public CardPlaceholderHolder createHolder(ViewGroup parent) {
        return createCard(parent);
    }

    @Override
    public CardPlaceholderHolder wrapView(View view) {
        return new CardPlaceholderHolder(view);
    }

    @Override
    public int cardColorResId() {
        return R.color.tutorial_card_search;
    }

    @Override
    public int iconResId() {
        return R.drawable.ic_tutorial_search_48dp;
    }

    @Override
    public int titleResId() {
        return R.string.tutorial_search_title;
    }

    @Override
    public int descriptionResId() {
        return R.string.tutorial_search_description;
    }

    @Override
    public int buttonTextResId() {
        return R.string.tutorial_search_button;
    }

    /**
     * A new listener is made on each call. The clicked view's tag must already be a
     * CardPlaceholderHolder, or the cast throws; a null tag is passed on as a null holder.
     */
    @Override
    public View.OnClickListener buttonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is the base class's field, already typed as Callbacks.
                listener.onSearchClicked(v, (CardPlaceholderHolder) v.getTag());
            }
        };
    }
}
