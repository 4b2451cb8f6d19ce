package app.main.client.core.ui.list.holders.binders;

import android.view.View;

import app.common.coroutine.AnalyticsEvents;
import app.thread.deal.adapters.FeelingsPresenter;
import app.threads.list.FeedCardsFragment;

/**
 * The rating card's second step after a bad feeling: the reader does not tell what to improve,
 * and the card goes away.
 */
public class NegativeNoClickListener implements View.OnClickListener {
    public final FeelingsPresenter host;

    public NegativeNoClickListener(FeelingsPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        FeedCardsFragment fragment = (FeedCardsFragment) host.listener;
        AnalyticsEvents.logEvent(fragment.requireContext(), "experience_help_no", null);
        fragment.dismissAppRatingCard();
    }
}
