package app.main.client.core.ui.list.holders.binders;

import android.view.View;

import app.common.coroutine.AnalyticsEvents;
import app.thread.deal.adapters.FeelingsPresenter;
import app.threads.list.FeedCardsFragment;

/**
 * The rating card's second step after a good feeling: the reader does not rate the app, and the
 * card goes away.
 */
public class PositiveNoClickListener implements View.OnClickListener {
    public final FeelingsPresenter host;

    public PositiveNoClickListener(FeelingsPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The listener must be a FeedCardsFragment, otherwise the cast throws.
        FeedCardsFragment fragment = (FeedCardsFragment) host.listener;
        AnalyticsEvents.logEvent(fragment.requireContext(), "experience_rate_no", null);
        fragment.dismissAppRatingCard();
    }
}
