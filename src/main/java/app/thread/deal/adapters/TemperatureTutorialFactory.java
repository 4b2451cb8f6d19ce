/*
 * Gives MultiPurposeCardAdapter the color, icon, texts and button action of the temperature
 * alerts' what's-new card, with FooterViewHolder as the holder type. createCard in the base class
 * builds the card, and a click on the button goes to Callbacks with the holder read from the
 * button's tag.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.core.client.android.ui.lists.holders.adapters.cards.MultiPurposeCardAdapter;
import app.thread.viewholders.FooterViewHolder;

/**
 * The what's-new card of the temperature alerts (super hot threads): its button goes to Callbacks.onSuperHotClicked.
 */
public class TemperatureTutorialFactory extends MultiPurposeCardAdapter<TemperatureTutorialFactory.Callbacks, FooterViewHolder> {
    public interface Callbacks extends MultiPurposeCardAdapter.MultiPurposeCallbacks {
        void onSuperHotClicked(View view, FooterViewHolder holder);
    }

    public TemperatureTutorialFactory(Context context, Callbacks callbacks) {
        super(context, callbacks, false);
    }

    /**
     * Hands the work to the base class's createCard; only the resources and the holder type come
     * from here.
     */
    public FooterViewHolder createHolder(ViewGroup parent) {
        return createCard(parent);
    }

    @Override
    public FooterViewHolder wrapView(View view) {
        return new FooterViewHolder(view);
    }

    @Override
    public int cardColorResId() {
        return R.color.tutorial_card_temperature;
    }

    @Override
    public int iconResId() {
        return R.drawable.ic_tutorial_temperature_48dp;
    }

    @Override
    public int titleResId() {
        return R.string.tutorial_temperature_title;
    }

    @Override
    public int descriptionResId() {
        return R.string.tutorial_temperature_description;
    }

    @Override
    public int buttonTextResId() {
        return R.string.tutorial_temperature_button;
    }

    /**
     * Builds a fresh listener on each call. The button's tag must already be a FooterViewHolder
     * when it is clicked, or the cast throws; a null tag arrives as a null holder.
     */
    @Override
    public View.OnClickListener buttonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is the base class's field, typed as Callbacks by the generic parameter,
                // so onSuperHotClicked is reached without a cast.
                listener.onSuperHotClicked(v, (FooterViewHolder) v.getTag());
            }
        };
    }
}
