/*
 * Describes the day-mode tutorial card to the multi-purpose card base class by returning resource
 * ids for color, icon, title, description and button text, and a button listener. wrapView makes
 * ModeCardHolder the holder type, and createHolder returns what createCard builds. Routing the
 * button click to onDayModeClicked is its only behaviour of its own.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.core.client.android.ui.lists.holders.adapters.cards.MultiPurposeCardAdapter;
import app.thread.viewholders.ModeCardHolder;

/**
 * The what's-new card of the day mode: its button goes to Callbacks.onDayModeClicked.
 */
public class CustomizeTutorialFactory extends MultiPurposeCardAdapter<CustomizeTutorialFactory.Callbacks, ModeCardHolder> {
    public interface Callbacks extends MultiPurposeCardAdapter.MultiPurposeCallbacks {
        /**
         * The holder given here comes from the clicked button's tag.
         */
        void onDayModeClicked(View view, ModeCardHolder holder);
    }

    public CustomizeTutorialFactory(Context context, Callbacks callbacks) {
        super(context, callbacks, false);
    }

    public ModeCardHolder createHolder(ViewGroup parent) {
        return createCard(parent);
    }

    @Override
    public ModeCardHolder wrapView(View view) {
        return new ModeCardHolder(view);
    }

    @Override
    public int cardColorResId() {
        return R.color.tutorial_card_customize;
    }

    @Override
    public int iconResId() {
        return R.drawable.ic_tutorial_customize_48dp;
    }

    @Override
    public int titleResId() {
        return R.string.tutorial_customize_title;
    }

    @Override
    public int descriptionResId() {
        return R.string.tutorial_customize_description;
    }

    @Override
    public int buttonTextResId() {
        return R.string.tutorial_customize_button;
    }

    @Override
    public View.OnClickListener buttonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the tag is not a ModeCardHolder the cast throws ClassCastException; a null
                // tag is handed on as null.
                listener.onDayModeClicked(v, (ModeCardHolder) v.getTag());
            }
        };
    }
}
