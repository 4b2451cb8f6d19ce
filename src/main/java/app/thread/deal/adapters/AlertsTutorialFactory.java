/*
 * Describes one tutorial card to the multi-purpose card base class. Each override returns a
 * resource id for the card color, icon, title, description or button text, or returns the button's
 * click listener. wrapView sets ThreadSectionViewHolder as the holder type for a card view, and
 * createHolder returns what the base class's createCard builds. Routing the button click to the
 * callbacks is the only behaviour of its own.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.core.client.android.ui.lists.holders.adapters.cards.MultiPurposeCardAdapter;
import app.thread.viewholders.ThreadSectionViewHolder;

/**
 * The what's-new card of the alerts in notifications (their settings): its button goes to Callbacks.onPreferencesClicked.
 */
public class AlertsTutorialFactory extends MultiPurposeCardAdapter<AlertsTutorialFactory.Callbacks, ThreadSectionViewHolder> {
    /**
     * Adds the card's single action to the base callbacks; the holder it receives is whatever the
     * clicked button's tag holds.
     */
    public interface Callbacks extends MultiPurposeCardAdapter.MultiPurposeCallbacks {
        void onPreferencesClicked(View view, ThreadSectionViewHolder holder);
    }

    public AlertsTutorialFactory(Context context, Callbacks callbacks) {
        super(context, callbacks, false);
    }

    public ThreadSectionViewHolder createHolder(ViewGroup parent) {
        return createCard(parent);
    }

    @Override
    public ThreadSectionViewHolder wrapView(View view) {
        return new ThreadSectionViewHolder(view);
    }

    @Override
    public int cardColorResId() {
        return R.color.tutorial_card_alerts;
    }

    @Override
    public int iconResId() {
        return R.drawable.ic_tutorial_alerts_48dp;
    }

    @Override
    public int titleResId() {
        return R.string.tutorial_alerts_title;
    }

    @Override
    public int descriptionResId() {
        return R.string.tutorial_alerts_description;
    }

    @Override
    public int buttonTextResId() {
        return R.string.tutorial_alerts_button;
    }

    @Override
    public View.OnClickListener buttonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is cast to ThreadSectionViewHolder, so a tag of another type throws
                // ClassCastException, while a null tag is passed on as null.
                listener.onPreferencesClicked(v, (ThreadSectionViewHolder) v.getTag());
            }
        };
    }
}
