package app.main.client.core.ui.list.holders.binders;

/**
 * Holds the screen that shows the newsletter card, for the card's two buttons.
 */
public class NewsletterActions {
    public final Listener listener;

    public NewsletterActions(Listener listener) {
        this.listener = listener;
    }

    /** The screen that shows the card. */
    public interface Listener {}
}
