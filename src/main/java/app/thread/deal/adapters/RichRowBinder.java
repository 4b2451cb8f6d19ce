/*
 * Holds everything the post rows of a thread are bound with, built once so each bind does not
 * create it again. The constructor stores the given builders, resolver, image loader and
 * formatter, and derives from the context the image request options, the three action colors and
 * the two paddings.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import app.common.coroutine.CoroutineUtils;
import app.main.format.TimeFormatter;
import app.richtext.span.SmileyResolver;

/**
 * What the rows of a thread's posts (comments, top comments, additional info, updates) are bound
 * with: the builders and resolvers of their rich text, the image requests of their posters, the
 * colors of their like and quote controls, and the horizontal padding of their text.
 */
public class RichRowBinder {
    /**
     * The builders are the same instances the caller passes in and are not copied, so rows that
     * use them share one buffer.
     */
    public final SpannableStringBuilder spannableBuilder;
    /**
     * Not final, unlike the other fields, so the resolver can be swapped after construction.
     */
    public SmileyResolver smileyResolver;
    public final RequestManager imageLoader;
    public final TimeFormatter timeFormatter;
    public final StringBuilder timeBuilder;
    public final RequestOptions avatarOptions;
    public final RequestOptions badgeOptions;
    public final RequestOptions userTypeIconOptions;
    public final int normalColor;
    public final int highlightedColor;
    public final int disabledColor;
    public final int contentPaddingStart;
    public final int contentPaddingEnd;

    public RichRowBinder(Context context, SpannableStringBuilder spannableBuilder, SmileyResolver smileyResolver, RequestManager imageLoader, TimeFormatter timeFormatter, StringBuilder timeBuilder) {
        this.spannableBuilder = spannableBuilder;
        this.smileyResolver = smileyResolver;
        this.imageLoader = imageLoader;
        this.timeFormatter = timeFormatter;
        this.timeBuilder = timeBuilder;
        // Avatars are cropped to a circle, and the same user placeholder shows both while loading
        // and when the load fails.
        avatarOptions = RequestOptions.circleCropTransform()
                .placeholder(R.drawable.placeholder_user_image_40dp)
                .error(R.drawable.placeholder_user_image_40dp);
        // Badges load with default options: no transform or placeholder.
        badgeOptions = new RequestOptions();
        userTypeIconOptions = new RequestOptions()
                .transform(CoroutineUtils.tintTransformation(context, R.color.thread_detail_user_type_icon));
        // The colors are read once here, so a later resource change only shows up in a new binder.
        normalColor = CoroutineUtils.getColor(context, R.color.thread_detail_action_normal);
        highlightedColor = CoroutineUtils.getColor(context, R.color.thread_detail_action_highlighted);
        disabledColor = CoroutineUtils.getColor(context, R.color.thread_detail_action_disabled);
        Resources resources = context.getResources();
        // getDimensionPixelSize rounds the dimension to whole pixels for the current density.
        contentPaddingStart = resources.getDimensionPixelSize(R.dimen.row_comment_content_padding_start);
        contentPaddingEnd = resources.getDimensionPixelSize(R.dimen.row_comment_content_padding_end);
    }
}
