package app.main.client.core.ui.list.holders.binders;

/**
 * Holds the newsletter card's listener for its two buttons, OfCourseClickListener and
 * NoThanksClickListener.
 */
public class NewsletterActions {
    public final Listener listener;

    public NewsletterActions(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void dismissNewsletterCard();
    }
}
