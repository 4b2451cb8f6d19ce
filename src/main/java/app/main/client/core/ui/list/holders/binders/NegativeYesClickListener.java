package app.main.client.core.ui.list.holders.binders;

import android.view.View;

import com.pelnono.apps.android.app.activity.PostFeedbackThreadActivity;

import app.common.coroutine.AnalyticsEvents;
import app.thread.deal.adapters.FeelingsPresenter;
import app.threads.list.FeedCardsFragment;

/**
 * The rating card's "yes" after a no: opens a new feedback thread for what to improve, and the card goes.
 */
public class NegativeYesClickListener implements View.OnClickListener {

    public final FeelingsPresenter host;

    public NegativeYesClickListener(FeelingsPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The listener must be a FeedCardsFragment, as for the card's other buttons.
        final FeedCardsFragment fragment = (FeedCardsFragment) host.listener;
        PostFeedbackThreadActivity.startNewFeedback(fragment.requireActivity());
        AnalyticsEvents.logEvent(fragment.requireContext(), "experience_help_yes", null);
        fragment.dismissAppRatingCard();
    }
}
