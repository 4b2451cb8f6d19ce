/*
 * Handles a tap on the experience-help "no" control. It casts the owning adapter's callbacks to
 * FeedCardsFragment, hides the help card, then logs the experience_help_no event using the
 * fragment's context.
 */
package app.thread.deal.adapters;

import android.view.View;

import app.common.coroutine.AnalyticsEvents;
import app.thread.viewholders.FeelingsHolder;
import app.threads.list.FeedCardsFragment;

public class ExperienceHelpClickListener implements View.OnClickListener {
    public final ExperienceHelpAdapter owner;

    public ExperienceHelpClickListener(ExperienceHelpAdapter listAdapter) {
        this.owner = listAdapter;
    }

    @Override
    public void onClick(View v) {
        final FeedCardsFragment fragment = (FeedCardsFragment) owner.callbacks;
        final FeelingsHolder tag = (FeelingsHolder) v.getTag();
        fragment.hideExperienceHelp();
        AnalyticsEvents.logEvent(fragment.requireContext(), "experience_help_no", null);
    }
}
