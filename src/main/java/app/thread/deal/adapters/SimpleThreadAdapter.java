package app.thread.deal.adapters;

import app.core.client.android.ui.lists.holders.adapters.cards.CardDependencies;
import app.main.format.TimeFormatter;
import com.bumptech.glide.RequestManager;

/**
 * Card dependencies with no extra state: it only passes the callbacks, requests, formatter and
 * builder up to CardDependencies.
 */
public class SimpleThreadAdapter extends CardDependencies {

    public SimpleThreadAdapter(CardDependencies.CardCallbacks callbacks, RequestManager requests, TimeFormatter formatter, StringBuilder stringBuilder) {
        super(callbacks, requests, formatter, stringBuilder);
    }

}
