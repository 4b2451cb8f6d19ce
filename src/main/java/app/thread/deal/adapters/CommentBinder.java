/*
 * Holds what comment rows are bound with, on top of the rich-text tools passed to RichRowBinder:
 * the listener for row actions, a highlight color resolved once from the theme, one shared
 * interpolator and one shared listener for hidden comments. Each comment click listener class
 * calls exactly one method of this binder's listener, so the listener receives every row action.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;

import app.main.format.TimeFormatter;
import app.richtext.span.SmileyResolver;
import app.thread.viewholders.CommentHolder;

/**
 * The comment rows of a thread. The row at highlightPosition flashes in highlightColor once when
 * it is next bound (a comment the reader was sent to). A click on an ignored user's hidden comment
 * goes to Listener.onIgnoredCommentClick.
 */
public class CommentBinder extends RichRowBinder {
    public interface Listener {
        void onCommentMoreClick(View view, CommentHolder holder);

        void onCommentUserClick(View view, CommentHolder holder);

        void onCommentLikeCountClick(View view, CommentHolder holder);

        void onCommentLikeClick(View view, CommentHolder holder);

        void onCommentQuoteClick(View view, CommentHolder holder);

        void onIgnoredCommentClick(View view, CommentHolder holder);
    }

    public final Listener listener;
    public final int highlightColor;
    public final Interpolator interpolator = new DecelerateInterpolator();
    public final View.OnClickListener ignoredClickListener;
    /**
     * -1 matches no adapter position, so no row flashes until a real position is set.
     */
    public int highlightPosition = -1;

    /**
     * The listener parameter is final because the anonymous class below captures it.
     */
    public CommentBinder(Context context, Resources resources, final Listener listener, SpannableStringBuilder spannableBuilder, SmileyResolver smileyResolver, RequestManager imageLoader, TimeFormatter timeFormatter, StringBuilder timeBuilder) {
        super(context, spannableBuilder, smileyResolver, imageLoader, timeFormatter, timeBuilder);
        this.listener = listener;
        // Resolving a color with a theme this way needs API level 23 or higher.
        highlightColor = resources.getColor(R.color.thread_detail_comment_highlight, context.getTheme());
        // One instance serves every row; rows are told apart only by the view's tag, which must be
        // the row's CommentHolder, or the cast throws.
        ignoredClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onIgnoredCommentClick(v, (CommentHolder) v.getTag());
            }
        };
    }
}
