/*
 * Describes the messenger what's-new card for the shared MultiPurposeCardAdapter. The resource
 * hooks give the card's color, icon, title, description and button text, and wrapView turns the
 * inflated view into a CardItemHolder. createHolder simply calls createCard. The button's listener
 * passes the click and the card's holder on to Callbacks.onMessengerClicked.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.core.client.android.ui.lists.holders.adapters.cards.MultiPurposeCardAdapter;
import app.thread.viewholders.CardItemHolder;

/**
 * The what's-new card of the messenger: its button goes to Callbacks.onMessengerClicked.
 */
public class MessengerTutorialFactory extends MultiPurposeCardAdapter<MessengerTutorialFactory.Callbacks, CardItemHolder> {
    public interface Callbacks extends MultiPurposeCardAdapter.MultiPurposeCallbacks {
        void onMessengerClicked(View view, CardItemHolder holder);
    }

    public MessengerTutorialFactory(Context context, Callbacks callbacks) {
        super(context, callbacks, false);
    }

    public CardItemHolder createHolder(ViewGroup parent) {
        // Entry point the list uses; building and filling the card is left to the superclass's
        // createCard.
        return createCard(parent);
    }

    @Override
    public CardItemHolder wrapView(View view) {
        return new CardItemHolder(view);
    }

    @Override
    public int cardColorResId() {
        return R.color.tutorial_card_messenger;
    }

    @Override
    public int iconResId() {
        return R.drawable.ic_tutorial_messenger_48dp;
    }

    @Override
    public int titleResId() {
        return R.string.tutorial_messenger_title;
    }

    @Override
    public int descriptionResId() {
        return R.string.tutorial_messenger_description;
    }

    @Override
    public int buttonTextResId() {
        return R.string.tutorial_messenger_button;
    }

    @Override
    public View.OnClickListener buttonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder is read back from the button's tag, so that tag must be the card's
                // CardItemHolder or the cast fails.
                listener.onMessengerClicked(v, (CardItemHolder) v.getTag());
            }
        };
    }
}
