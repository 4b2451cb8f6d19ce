/*
 * Bundles the callbacks, Glide request manager, time formatter and string builder that card
 * adapters share, so they can be passed as one object; every field is fixed at construction.
 */
package app.core.client.android.ui.lists.holders.adapters.cards;

import app.main.format.TimeFormatter;
import com.bumptech.glide.RequestManager;

public class CardDependencies {

    public interface CardCallbacks {

    }

    public final CardCallbacks callbacks;
    public final RequestManager glide;
    public final TimeFormatter formatter;
    public final StringBuilder builder;

    public CardDependencies(
            final CardCallbacks callbacks, final RequestManager glide,
            final TimeFormatter formatter, final StringBuilder builder) {
        this.callbacks = callbacks;
        this.glide = glide;
        this.formatter = formatter;
        this.builder = builder;
    }

}
