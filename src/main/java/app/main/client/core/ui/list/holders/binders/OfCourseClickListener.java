package app.main.client.core.ui.list.holders.binders;

import android.view.View;

import com.pelnono.apps.android.app.activity.SubscribeToNewsletterActivity;

import app.threads.list.FeedCardsFragment;

/**
 * The newsletter card's confirm button: opens the subscription, then removes the card.
 */
public class OfCourseClickListener implements View.OnClickListener {
    public final NewsletterActions actions;

    public OfCourseClickListener(NewsletterActions actions) {
        this.actions = actions;
    }

    @Override
    public void onClick(View v) {
        // The listener must be a FeedCardsFragment, otherwise the cast throws.
        FeedCardsFragment fragment = (FeedCardsFragment) actions.listener;
        SubscribeToNewsletterActivity.start(fragment.requireActivity());
        fragment.dismissNewsletterCard();
    }
}
