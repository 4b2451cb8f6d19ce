package app.main.client.core.ui.list.holders.binders;

import android.view.View;

import com.pelnono.apps.android.app.activity.PostFeedbackThreadActivity;

import app.common.coroutine.AnalyticsEvents;
import app.thread.deal.adapters.FeelingsPresenter;
import app.threads.list.FeedCardsFragment;

/**
 * The rating card's second step after a bad feeling: the reader tells what to improve in a new
 * feedback thread, and the card goes away.
 */
public class NegativeYesClickListener implements View.OnClickListener {
    public final FeelingsPresenter host;

    public NegativeYesClickListener(FeelingsPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        FeedCardsFragment fragment = (FeedCardsFragment) host.listener;
        AnalyticsEvents.logEvent(fragment.requireContext(), "experience_help_yes", null);
        PostFeedbackThreadActivity.startNewFeedback(fragment.requireActivity());
        fragment.dismissAppRatingCard();
    }
}
