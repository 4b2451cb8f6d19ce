/*
 * Describes the autumn tutorial card to the multi-purpose card base class through resource ids for
 * color, icon, title, description and button text, plus a button listener. wrapView makes
 * PromoCardHolder the holder type, and createHolder returns the card that createCard builds. Its
 * only own behaviour is routing the button click to onProfileClicked.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.core.client.android.ui.lists.holders.adapters.cards.MultiPurposeCardAdapter;
import app.thread.viewholders.PromoCardHolder;

/**
 * The what's-new card of the autumn update (the profile): its button goes to Callbacks.onProfileClicked.
 */
public class AutumnTutorialFactory extends MultiPurposeCardAdapter<AutumnTutorialFactory.Callbacks, PromoCardHolder> {
    public interface Callbacks extends MultiPurposeCardAdapter.MultiPurposeCallbacks {
        /**
         * The holder passed here is read from the clicked button's tag, not kept by this class.
         */
        void onProfileClicked(View view, PromoCardHolder holder);
    }

    public AutumnTutorialFactory(Context context, Callbacks callbacks) {
        super(context, callbacks, false);
    }

    public PromoCardHolder createHolder(ViewGroup parent) {
        return createCard(parent);
    }

    @Override
    public PromoCardHolder wrapView(View view) {
        return new PromoCardHolder(view);
    }

    @Override
    public int cardColorResId() {
        return R.color.tutorial_card_autumn;
    }

    @Override
    public int iconResId() {
        return R.drawable.ic_tutorial_autumn_48dp;
    }

    @Override
    public int titleResId() {
        return R.string.tutorial_autumn_title;
    }

    @Override
    public int descriptionResId() {
        return R.string.tutorial_autumn_description;
    }

    @Override
    public int buttonTextResId() {
        return R.string.tutorial_autumn_button;
    }

    @Override
    public View.OnClickListener buttonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tag of another type than PromoCardHolder makes the cast throw
                // ClassCastException; a null tag reaches the callback as null.
                listener.onProfileClicked(v, (PromoCardHolder) v.getTag());
            }
        };
    }
}
