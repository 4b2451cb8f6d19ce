/*
 * Card dependencies for rows of user actions. Beyond the shared callbacks, requests, formatter and
 * builder passed up to CardDependencies, it keeps a caller-supplied title builder, the NSFW flag
 * and a Glide option set that tints images in the action-username color. ThreadTagClickListener
 * reads this object's callbacks when an action row is tapped.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.belnerex.pelando.R;

import app.core.client.android.ui.lists.holders.adapters.cards.CardDependencies;
import app.common.coroutine.CoroutineUtils;
import app.thread.image.cache.ThreadImageCache;
import app.main.format.TimeFormatter;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

public class ActionThreadAdapter extends CardDependencies {

    public final ThreadImageCache spanFormatter;
    /**
     * This stores a reference to the caller's builder, not a copy, so text written here is seen by
     * everyone else holding the same builder.
     */
    public final SpannableStringBuilder title;
    /**
     * The color is resolved once in the constructor, so every request that applies these options
     * gets the same tint without looking the resource up again.
     */
    public final RequestOptions usernameStyle;
    public final boolean showNsfw;

    public ActionThreadAdapter(Context context, CardDependencies.CardCallbacks callbacks, SpannableStringBuilder titleHelper, RequestManager requests, TimeFormatter formatter, StringBuilder stringBuilder, boolean showNsfw) {
        super(callbacks, requests, formatter, stringBuilder);

        title = titleHelper;
        spanFormatter = new ThreadImageCache(2);
        this.showNsfw = showNsfw;
        int color = CoroutineUtils.getColor(context, R.color.pepper_action_username);
        usernameStyle = new RequestOptions()
                .transform(new ColorFilterTransformation(color));
    }

}
