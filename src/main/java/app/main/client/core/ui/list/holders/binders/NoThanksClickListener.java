package app.main.client.core.ui.list.holders.binders;

import android.view.View;

import app.threads.list.FeedCardsFragment;

/**
 * The newsletter card's cancel button: removes the card for good.
 */
public class NoThanksClickListener implements View.OnClickListener {
    public final NewsletterActions actions;

    public NoThanksClickListener(NewsletterActions actions) {
        this.actions = actions;
    }

    @Override
    public void onClick(View v) {
        ((FeedCardsFragment) actions.listener).dismissNewsletterCard();
    }
}
