/*
 * Handles "yes" on the rate-the-app card. It opens the app-rating chooser with a caption string,
 * then dismisses the card and logs an analytics event.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.view.View;

import com.belnerex.pelando.R;

import app.threads.list.FeedCardsFragment;
import app.thread.viewholders.FeelingsHolder;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;

public class RateYesClickListener implements View.OnClickListener {

    public final FeelingsPresenter host;

    public RateYesClickListener(FeelingsPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        FeelingsPresenter.Listener l = host.listener;

        FeelingsHolder rateHolder = (FeelingsHolder) v.getTag();
        // The presenter's listener is cast to FeedCardsFragment, so this listener only works when
        // that fragment is the listener.
        FeedCardsFragment fragment = (FeedCardsFragment) l;
        Context context = fragment.requireContext();
        // The chooser gets the fragment's context and a caption resolved from resources at click
        // time.
        CoroutineUtils.showRateAppChooser(context, context.getResources().getString(R.string.app_rating_rate_app_chooser_caption));
        // The card is dismissed and the event is tracked only after the chooser has been shown.
        fragment.dismissAppRatingCard();
        AnalyticsEvents.logEvent(context, "experience_rate_yes", null);
    }
}
