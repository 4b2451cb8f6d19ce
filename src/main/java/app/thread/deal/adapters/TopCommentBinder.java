package app.thread.deal.adapters;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.bumptech.glide.RequestManager;

import app.main.format.TimeFormatter;
import app.richtext.span.SmileyResolver;

/**
 * The thread's top comments, shown above the comment list; their controls act as a comment's.
 */
public class TopCommentBinder extends CommentBinder {
    public interface Listener extends CommentBinder.Listener {
    }

    public TopCommentBinder(Context context, Listener listener, SpannableStringBuilder spannableBuilder, SmileyResolver smileyResolver, RequestManager imageLoader, TimeFormatter timeFormatter, StringBuilder timeBuilder) {
        super(context, context.getResources(), listener, spannableBuilder, smileyResolver, imageLoader, timeFormatter, timeBuilder);
    }
}
