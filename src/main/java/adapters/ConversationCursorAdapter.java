/*
 * Binds conversation rows from a cursor into a RecyclerView list that ends in a tail row. The
 * constructor builds one ConversationBinder that holds the Glide request manager, the listener and
 * a relative time formatter with a reusable StringBuilder. Row creation attaches click listeners
 * from that binder, and each bind reads one cursor row into the holder's views.
 * ConversationAdapterListener gathers the tail, tail-state and binder callbacks into one type, so
 * a single object can serve all three.
 */
package adapters;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.list.cursor.TailCursorAdapter;
import app.thread.viewholders.ConversationHolder;
import app.thread.deal.adapters.ConversationBinder;
import app.thread.deal.adapters.ConversationClickListener;
import app.thread.deal.adapters.ConversationUserClickListener;
import app.thread.deal.adapters.TailEndViewHolder;
import app.ui.deal.glide.target.TextViewDrawableTarget;
import app.main.format.RelativeTimeFormatter;
import app.main.format.config.Clock;
import app.main.format.config.FormatOptions;
import com.bumptech.glide.RequestManager;

public class ConversationCursorAdapter extends TailCursorAdapter {
    /**
     * Created once in the constructor and shared by every row, so all rows use the same formatter,
     * image options and background colours.
     */
    public final ConversationBinder conversationBinder;

    public ConversationCursorAdapter(Context context, Cursor cursor, ConversationAdapterListener adapterListener, RequestManager requestManager) {
        super(null, adapterListener);
        Resources resources = context.getResources();
        RelativeTimeFormatter formatter = new RelativeTimeFormatter(resources, new Clock(), new FormatOptions(true, false, true), 3);
        conversationBinder = new ConversationBinder(context, adapterListener, requestManager, formatter, new StringBuilder());
    }

    @Override
    public void bindBaseViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ConversationHolder conversationHolder = (ConversationHolder) viewHolder;
        ConversationBinder binder = conversationBinder;
        // If the row cannot be reached, binding is skipped and the holder keeps whatever it showed
        // before.
        if (cursor.moveToPosition(i)) {
            // Only the value 1 counts as read; any other value gives the unread background.
            boolean read = 1 == cursor.getInt(cursor.getColumnIndex("conversations_read"));
            conversationHolder.itemView.setBackgroundColor(read ? binder.readBackgroundColor : binder.unreadBackgroundColor);
            conversationHolder.userId = cursor.getLong(cursor.getColumnIndex("users_id"));
            conversationHolder.userHasBanner = 1 == cursor.getInt(cursor.getColumnIndex("users_has_profile_user_type_banner"));
            String username = cursor.getString(cursor.getColumnIndex("users_username"));
            String userTypeIconUrl = cursor.getString(cursor.getColumnIndex("users_user_type_icon_url"));
            conversationHolder.username.setText(username);
            // Views are recycled, so the else branch clears the compound drawable; without it a
            // row with no type icon would keep the icon of the row it last showed.
            if (!TextUtils.isEmpty(userTypeIconUrl)) {
                // The icon is drawn as a square of the dimension-resource size and set on the
                // username text as a compound drawable through the target.
                int iconSize = conversationHolder.itemView.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.conversation_user_type_icon_size);
                binder.requestManager.load(userTypeIconUrl).apply(binder.iconOptions)
                        .into(new TextViewDrawableTarget(conversationHolder.username, iconSize, iconSize));
            } else {
                conversationHolder.username.setCompoundDrawablesRelative(null, null, null, null);
            }
            conversationHolder.recentMessage.setText(cursor.getString(cursor.getColumnIndex("rich_content_content")));
            // The formatter writes into the binder's shared builder, and the next line copies it
            // out with toString before another row can reuse it.
            binder.formatter.format(binder.builder, cursor.getLong(cursor.getColumnIndex("conversations_updated")));
            conversationHolder.dateTime.setText(binder.builder.toString());
            binder.requestManager.load(cursor.getString(cursor.getColumnIndex("users_icon_list_url")))
                    .apply(binder.avatarOptions).into(conversationHolder.userImage);
        }
    }

    @Override
    public RecyclerView.ViewHolder newBaseViewHolder(ViewGroup parent) {
        ConversationBinder binder = conversationBinder;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_conversation, parent, false);
        ConversationHolder conversationHolder = new ConversationHolder(view);
        // The holder is stored as the tag of both the row and the avatar, and the listeners are
        // built once here rather than on every bind.
        conversationHolder.itemView.setTag(conversationHolder);
        conversationHolder.itemView.setOnClickListener(new ConversationClickListener(binder));
        conversationHolder.userImage.setTag(conversationHolder);
        conversationHolder.userImage.setOnClickListener(new ConversationUserClickListener(binder));
        return conversationHolder;
    }

    @Override
    public TailEndViewHolder createTailState(TailCursorAdapter.TailCallbacks tailCallbacks) {
        return new TailEndViewHolder(tailCallbacks, R.string.tail_end_conversations, true);
    }

    public interface ConversationAdapterListener extends TailCursorAdapter.TailCallbacks, TailEndViewHolder.TailStateCallbacks,
            ConversationBinder.Listener {
    }
}
