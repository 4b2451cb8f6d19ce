/*
 * Handles the "yes" answer on the like-it feedback card. It logs an analytics event, records
 * choice 1 on the presenter and hands the holder's yes button to the presenter's onFeeling.
 */
package app.thread.deal.adapters;

import android.view.View;

import app.threads.list.FeedCardsFragment;
import app.thread.viewholders.FeelingsHolder;
import app.common.coroutine.AnalyticsEvents;

public class LikeYesClickListener implements View.OnClickListener {

    public final FeelingsPresenter host;

    public LikeYesClickListener(FeelingsPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        FeelingsPresenter.Listener listener = host.listener;
        FeelingsHolder holder = (FeelingsHolder) v.getTag();
        // The listener must be a FeedCardsFragment, since the analytics call needs that fragment's
        // context.
        AnalyticsEvents.logEvent(((FeedCardsFragment) listener).requireContext(), "experience_like_yes", null);

        FeelingsHolder feelingsHolder = (FeelingsHolder) v.getTag();
        // The value is 1 here and 2 in the no listener, and it is set before onFeeling reads it.
        host.selectedFeeling = 1;
        host.onFeeling(v, feelingsHolder, feelingsHolder.requestYesButton);
    }
}
