package app.thread.deal.adapters;

import android.content.Context;
import android.view.View;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import app.common.coroutine.CoroutineUtils;
import app.main.format.TimeFormatter;
import app.thread.viewholders.ConversationHolder;

/**
 * What conversation rows are bound with: row colors of read and unread conversations, the image
 * options of the other user's avatar and type icon, and the date formatter. A click on a row opens
 * the conversation (onConversationClick), on its avatar the user (onConversationUserClick).
 */
public class ConversationBinder {
    public interface Listener {
        void onConversationClick(View view, ConversationHolder holder);

        void onConversationUserClick(View view, ConversationHolder holder);
    }

    public final Listener listener;
    public final RequestManager requestManager;
    public final TimeFormatter formatter;
    public final StringBuilder builder;
    public final int readBackgroundColor;
    public final int unreadBackgroundColor;
    public final RequestOptions avatarOptions;
    public final RequestOptions iconOptions;

    public ConversationBinder(Context context, Listener listener, RequestManager requestManager, TimeFormatter formatter, StringBuilder builder) {
        this.listener = listener;
        this.requestManager = requestManager;
        this.formatter = formatter;
        this.builder = builder;
        readBackgroundColor = CoroutineUtils.getColor(context, R.color.conversation_read_background);
        unreadBackgroundColor = CoroutineUtils.getColor(context, R.color.conversation_unread_background);
        avatarOptions = RequestOptions.circleCropTransform()
                .placeholder(R.drawable.placeholder_user_image_40dp)
                .error(R.drawable.placeholder_user_image_40dp);
        iconOptions = new RequestOptions()
                .transform(CoroutineUtils.tintTransformation(context, R.color.conversation_user_type_icon));
    }
}
