/*
 * Handles the "no" answer on the like-it feedback card. It logs an analytics event, records choice
 * 2 on the presenter and hands the holder's no button to the presenter's onFeeling.
 */
package app.thread.deal.adapters;

import android.view.View;

import app.threads.list.FeedCardsFragment;
import app.thread.viewholders.FeelingsHolder;
import app.common.coroutine.AnalyticsEvents;

public class LikeNoClickListener implements View.OnClickListener {

    public final FeelingsPresenter host;

    public LikeNoClickListener(FeelingsPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        FeelingsPresenter.Listener listener = host.listener;
        FeelingsHolder holder = (FeelingsHolder) v.getTag();
        // The listener is cast to FeedCardsFragment to get a context, so this only works when the
        // presenter's listener is that fragment.
        AnalyticsEvents.logEvent(((FeedCardsFragment) listener).requireContext(), "experience_like_no", null);

        FeelingsHolder feelingsHolder = (FeelingsHolder) v.getTag();
        // The choice is stored before onFeeling runs, so onFeeling already sees the selected
        // value.
        host.selectedFeeling = 2;
        host.onFeeling(v, feelingsHolder, feelingsHolder.requestNoButton);
    }
}
