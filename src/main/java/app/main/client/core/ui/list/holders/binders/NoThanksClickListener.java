/*
 * On a click, calls dismissNewsletterCard on the listener held by the shared NewsletterActions,
 * and the tapped view goes unused.
 */
package app.main.client.core.ui.list.holders.binders;

import android.view.View;

/**
 * The newsletter card's cancel button: drops the card.
 */
public class NoThanksClickListener implements View.OnClickListener {
    public final NewsletterActions actions;

    public NoThanksClickListener(NewsletterActions actions) {
        this.actions = actions;
    }

    @Override
    public void onClick(View v) {
        actions.listener.dismissNewsletterCard();
    }
}
