/*
 * Binds the description of a deal whose screen also shows event banners, reusing
 * ThreadDescriptionBinder for the text and images and keeping the callbacks it was given.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.bumptech.glide.RequestManager;

import app.richtext.span.SmileyResolver;

/**
 * The description of a deal, whose screen also shows event banners.
 */
public class EventDescriptionBinder extends ThreadDescriptionBinder {
    public interface Callbacks {
    }

    public final Callbacks callbacks;

    public EventDescriptionBinder(Context context, SpannableStringBuilder text, SmileyResolver smileyResolver, RequestManager requestManager, Callbacks callbacks) {
        super(context, text, smileyResolver, requestManager);
        this.callbacks = callbacks;
    }
}
