/*
 * Describes the night mode what's-new card for the shared MultiPurposeCardAdapter. It uses an
 * AltCardHolder rather than the CardItemHolder of the other tutorial cards. The resource hooks
 * give the card's color, icon, title, description and button text, and createHolder calls
 * createCard. The button's listener forwards the click and the holder to
 * Callbacks.onNightModeClicked.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.core.client.android.ui.lists.holders.adapters.cards.MultiPurposeCardAdapter;
import app.thread.viewholders.AltCardHolder;

/**
 * The what's-new card of the night mode: its button goes to Callbacks.onNightModeClicked.
 */
public class NightModeTutorialFactory extends MultiPurposeCardAdapter<NightModeTutorialFactory.Callbacks, AltCardHolder> {
    public interface Callbacks extends MultiPurposeCardAdapter.MultiPurposeCallbacks {
        void onNightModeClicked(View view, AltCardHolder holder);
    }

    public NightModeTutorialFactory(Context context, Callbacks callbacks) {
        super(context, callbacks, false);
    }

    public AltCardHolder createHolder(ViewGroup parent) {
        // Entry point the list uses; the superclass's createCard builds the card and wraps it
        // through wrapView.
        return createCard(parent);
    }

    @Override
    public AltCardHolder wrapView(View view) {
        return new AltCardHolder(view);
    }

    @Override
    public int cardColorResId() {
        return R.color.tutorial_card_night_mode;
    }

    @Override
    public int iconResId() {
        return R.drawable.ic_tutorial_night_mode_48dp;
    }

    @Override
    public int titleResId() {
        return R.string.tutorial_night_mode_title;
    }

    @Override
    public int descriptionResId() {
        return R.string.tutorial_night_mode_description;
    }

    @Override
    public int buttonTextResId() {
        return R.string.tutorial_night_mode_button;
    }

    @Override
    public View.OnClickListener buttonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must hold the card's AltCardHolder, matching wrapView, or the cast
                // fails.
                listener.onNightModeClicked(v, (AltCardHolder) v.getTag());
            }
        };
    }
}
