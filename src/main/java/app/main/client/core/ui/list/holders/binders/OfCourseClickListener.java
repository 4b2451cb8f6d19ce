package app.main.client.core.ui.list.holders.binders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * The newsletter card's confirm button: opens the subscription screen (SubscribeToNewsletterActivity,
 * named by class as CoroutineUtils names the screens it opens) and drops the card.
 */
public class OfCourseClickListener implements View.OnClickListener {
    public final NewsletterActions actions;

    public OfCourseClickListener(NewsletterActions actions) {
        this.actions = actions;
    }

    @Override
    public void onClick(View v) {
        final Context context = v.getContext();
        context.startActivity(new Intent().setClassName(context, "com.pelnono.apps.android.app.activity.SubscribeToNewsletterActivity"));
        actions.listener.dismissNewsletterCard();
    }
}
