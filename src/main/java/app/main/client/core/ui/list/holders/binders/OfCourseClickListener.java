package app.main.client.core.ui.list.holders.binders;

import android.app.Activity;
import android.view.View;

import com.pelnono.apps.android.app.activity.SubscribeToNewsletterActivity;

/**
 * The newsletter card's confirm button: opens the subscription screen and drops the card.
 */
public class OfCourseClickListener implements View.OnClickListener {
    public final NewsletterActions actions;

    public OfCourseClickListener(NewsletterActions actions) {
        this.actions = actions;
    }

    @Override
    public void onClick(View v) {
        SubscribeToNewsletterActivity.start((Activity) v.getContext());
        actions.listener.dismissNewsletterCard();
    }
}
