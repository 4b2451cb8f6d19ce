package app.thread.deal.adapters;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.bumptech.glide.RequestManager;

/**
 * Binds a suggested discussion's or feedback thread's card: its title and image, no price.
 */
public class FeedbackSuggestionBinder extends DealSuggestionBinder {

    public FeedbackSuggestionBinder(Context context, RequestManager imageLoader, StringBuilder builder) {
        super(context, imageLoader, builder, new SpannableStringBuilder(), false);
    }
}
