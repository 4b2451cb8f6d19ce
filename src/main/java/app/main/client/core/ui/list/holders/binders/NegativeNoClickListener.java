package app.main.client.core.ui.list.holders.binders;

import android.view.View;

import app.common.coroutine.AnalyticsEvents;
import app.thread.deal.adapters.FeelingsPresenter;
import app.threads.list.FeedCardsFragment;

/**
 * The rating card's "no" after a no: the reader won't say what to improve, so the card goes.
 */
public class NegativeNoClickListener implements View.OnClickListener {

    public final FeelingsPresenter host;

    public NegativeNoClickListener(FeelingsPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The listener must be a FeedCardsFragment, as for the card's other buttons.
        final FeedCardsFragment fragment = (FeedCardsFragment) host.listener;
        AnalyticsEvents.logEvent(fragment.requireContext(), "experience_help_no", null);
        fragment.dismissAppRatingCard();
    }
}
