package app.thread.deal.adapters;

import android.text.SpannableStringBuilder;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import app.main.format.TimeFormatter;
import app.richtext.span.SmileyResolver;

/**
 * What the messages of a conversation are bound with: the rich text's builder and smileys, the
 * sender's avatar options, the date formatter, the colors of a message's state, and the message
 * selected for the action mode. Clicks on a message go to its Host.
 */
public class ThreadPresenter {
    public interface Host {
    }

    public final Host host;
    public final RequestManager requestManager;
    public SmileyResolver smileyResolver;
    public final TimeFormatter formatter;
    public final StringBuilder builder;
    public final int textColor;
    public final int errorColor;
    public final SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
    public final RequestOptions avatarOptions = RequestOptions.circleCropTransform()
            .placeholder(R.drawable.placeholder_user_image_40dp)
            .error(R.drawable.placeholder_user_image_40dp);
    public long selectedId = -1;

    public ThreadPresenter(Host host, RequestManager requestManager, SmileyResolver smileyResolver, TimeFormatter formatter, StringBuilder builder, int textColor, int errorColor) {
        this.host = host;
        this.requestManager = requestManager;
        this.smileyResolver = smileyResolver;
        this.formatter = formatter;
        this.builder = builder;
        this.textColor = textColor;
        this.errorColor = errorColor;
    }
}
