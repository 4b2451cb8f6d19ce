/*
 * Shows the messages of one conversation in a RecyclerView that ends in a tail row.
 * getBaseItemViewType splits rows by the messages_sender_connected_user column: the user's own
 * messages bind through messageBinder in bindBaseViewHolder, and the rest bind through
 * otherMessageBinder in bindViewHolderForType. Both presenters are built with the same relative
 * date formatter and the adapter's StringBuilder, which the absolute textFormatter also writes
 * into. selectMessage stores the chosen row and id, and the getters after it read that row's
 * content, time and sender, returning null or false until a row is selected.
 */
package adapters;

import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.richtext.span.RichContentRenderer;
import app.richtext.span.SmileyResolver;
import app.list.cursor.TailCursorAdapter;
import app.thread.viewholders.MessageHolder;
import app.thread.viewholders.OtherMessageHolder;
import app.thread.deal.adapters.ActionClickListener;
import app.thread.deal.adapters.ProfileClickListener;
import app.thread.deal.adapters.ThreadLongClickListener;
import app.thread.deal.adapters.ThreadPresenter;
import app.text.link.RichContentLinkMovementMethod;
import app.thread.deal.adapters.TailEndViewHolder;
import app.main.format.AbsoluteTimeFormatter;
import app.main.format.RelativeTimeFormatter;
import app.main.format.TimeFormatter;
import app.main.format.config.Clock;
import app.main.format.config.FormatOptions;
import com.bumptech.glide.RequestManager;

public class MessageCursorAdapter extends TailCursorAdapter {
    /**
     * Absolute time formatter, used only by getSelectedTime for the selected message's time.
     */
    public final TimeFormatter textFormatter;
    public final ThreadPresenter otherMessageBinder;
    public final ThreadPresenter messageBinder;
    /**
     * Separate id-cache key for rows that have no message id yet, whose ids come from the buffer
     * id instead.
     */
    public int bufferType = idCache.newKey();
    /**
     * Passed to both presenters and written by getSelectedTime; each writer copies it out with
     * toString right after writing.
     */
    public final StringBuilder builder = new StringBuilder();
    /**
     * Cursor row of the selected message; -1 makes moveToPosition fail, so the getters return null
     * or false until selectMessage sets it.
     */
    public int richContentPosition = -1;

    public MessageCursorAdapter(Resources resources, Cursor cursor, MessageAdapterListener adapterListener, RequestManager requestManager,
                                SmileyResolver smileyResolver, @ColorInt int sendingColor, @ColorInt int errorColor) {
        super(cursor, adapterListener);
        textFormatter = new AbsoluteTimeFormatter(resources, new FormatOptions(false, false, true));
        RelativeTimeFormatter dateFormatter = new RelativeTimeFormatter(resources, new Clock(), new FormatOptions(true, false, true), 3);
        messageBinder = new ThreadPresenter(adapterListener, requestManager, smileyResolver, dateFormatter, builder, sendingColor, errorColor);
        otherMessageBinder = new ThreadPresenter(adapterListener, requestManager, smileyResolver, dateFormatter, builder, sendingColor, errorColor);
    }

    @Override
    public long getCursorItemId(int i) {
        if (cursor != null && cursor.moveToPosition(i)) {
            // A row whose messages_id is -1 or lower takes its id from the buffer id under
            // bufferType, which keeps the row's id steady while it has no message id.
            if (cursor.getLong(cursor.getColumnIndex("messages_id")) > -1) {
                return super.getCursorItemId(i);
            }
            long bufferId = cursor.getLong(cursor.getColumnIndex("messages_buffer_id"));
            return idCache.getId(bufferType, bufferId);
        }
        // Returned when the cursor is missing or the row is out of range.
        return RecyclerView.NO_ID;
    }

    @Override
    public int getBaseItemViewType(int i) {
        int viewType = super.getBaseItemViewType(i);
        // Only plain cursor rows are split; tail rows and other parent types pass through
        // untouched.
        if (viewType == R.id.view_type_cursor_item) {
            // A row counts as sent by someone else unless the column is exactly 1; with no cursor
            // or an unreachable row it keeps the own-message type.
            boolean sentByOther = cursor != null && cursor.moveToPosition(i)
                    && 1 != cursor.getInt(cursor.getColumnIndex("messages_sender_connected_user"));
            if (sentByOther) {
                viewType = R.id.view_type_message_from_other;
            }
        }
        return viewType;
    }

    @Override
    public void bindBaseViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MessageHolder messageHolder = (MessageHolder) viewHolder;
        ThreadPresenter binder = messageBinder;
        if (cursor.moveToPosition(i)) {
            messageHolder.messageId = cursor.getLong(cursor.getColumnIndex("messages_id"));
            cursor.getLong(cursor.getColumnIndex("messages_sender"));
            messageHolder.bufferId = cursor.getLong(cursor.getColumnIndex("messages_buffer_id"));
            // The bubble shows as selected when its id matches the presenter's selectedId, which
            // selectMessage sets.
            messageHolder.bubble.setSelected(messageHolder.messageId == binder.selectedId);
            RichContentRenderer.render(messageHolder.bubble, binder.requestManager, binder.spannableBuilder, cursor,
                    binder.smileyResolver, RichContentLinkMovementMethod.getInstance());
            int flag = cursor.getInt(cursor.getColumnIndex("messages_flag"));
            // Flags 0, 2 and 4 show the sent time, 6 is still sending, anything else failed.
            if (flag != 0 && flag != 4 && flag != 2) {
                // A sending row keeps the normal bubble and its click and long-click listeners,
                // but shows the sending text instead of a time.
                if (flag == 6) {
                    messageHolder.bubble.setBackgroundResource(R.drawable.message_bubble_background_sender);
                    messageHolder.statusText.setText(R.string.conversation_sending);
                    messageHolder.statusText.setTextColor(binder.textColor);
                    messageHolder.bubble.setTag(messageHolder);
                    messageHolder.bubble.setOnClickListener(new ActionClickListener(binder));
                    messageHolder.bubble.setOnLongClickListener(new ThreadLongClickListener(binder));
                } else {
                    messageHolder.bubble.setBackgroundResource(R.drawable.message_bubble_background_sender_error);
                    messageHolder.bubble.setTag(messageHolder);
                    // On a failed row, a tap opens the bubble's context menu instead of calling
                    // the action listener.
                    messageHolder.bubble.setOnClickListener(view -> view.showContextMenu());
                    String error = cursor.getString(cursor.getColumnIndex("messages_error"));
                    // The stored error text is shown when present; an empty or null value falls
                    // back to the generic error string.
                    if (!TextUtils.isEmpty(error)) {
                        messageHolder.statusText.setText(error);
                    } else {
                        messageHolder.statusText.setText(R.string.conversation_error_occurred);
                    }
                    messageHolder.statusText.setTextColor(binder.errorColor);
                }
            } else {
                messageHolder.bubble.setBackgroundResource(R.drawable.message_bubble_background_sender);
                long sent = cursor.getLong(cursor.getColumnIndex("messages_sent"));
                // The formatter writes into the presenter's builder, which is copied out by
                // toString right away because every row reuses the buffer.
                binder.formatter.format(binder.builder, sent);
                messageHolder.statusText.setText(binder.builder.toString());
                messageHolder.statusText.setTextColor(binder.textColor);
                messageHolder.bubble.setTag(messageHolder);
                messageHolder.bubble.setOnClickListener(new ActionClickListener(binder));
                messageHolder.bubble.setOnLongClickListener(new ThreadLongClickListener(binder));
            }
        }
    }

    @Override
    public void bindViewHolderForType(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on the holder's own view type, fixed in createBaseViewHolder, rather than
        // working it out again from the cursor.
        switch (viewHolder.getItemViewType()) {
            case R.id.view_type_message_from_other:
                OtherMessageHolder messageHolder = (OtherMessageHolder) viewHolder;
                ThreadPresenter binder = otherMessageBinder;
                // These rows show no send status; they carry the sender id, banner flag and
                // avatar, and their listeners were attached once in createBaseViewHolder.
                if (cursor.moveToPosition(position)) {
                    messageHolder.messageId = cursor.getLong(cursor.getColumnIndex("messages_id"));
                    messageHolder.senderId = cursor.getLong(cursor.getColumnIndex("messages_sender"));
                    messageHolder.senderHasBanner = 1 == cursor.getInt(cursor.getColumnIndex("users_sender_has_profile_user_type_banner"));
                    messageHolder.bubble.setSelected(messageHolder.messageId == binder.selectedId);
                    RichContentRenderer.render(messageHolder.bubble, binder.requestManager, binder.spannableBuilder, cursor,
                    binder.smileyResolver, RichContentLinkMovementMethod.getInstance());
                    long sent = cursor.getLong(cursor.getColumnIndex("messages_sent"));
                    binder.formatter.format(binder.builder, sent);
                    messageHolder.timeText.setText(binder.builder.toString());
                    binder.requestManager.load(cursor.getString(cursor.getColumnIndex("users_sender_avatar")))
                            .apply(binder.avatarOptions).into(messageHolder.avatar);
                }
                break;
            default:
                super.bindViewHolderForType(viewHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder newBaseViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_message, parent, false);
        return new MessageHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case R.id.view_type_message_from_other:
                ThreadPresenter binder = otherMessageBinder;
                // Listeners are attached once per holder here, with the holder set as the tag of
                // both the avatar and the bubble.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_message_from_other, parent, false);
                OtherMessageHolder messageHolder = new OtherMessageHolder(view);
                messageHolder.avatar.setTag(messageHolder);
                messageHolder.avatar.setOnClickListener(new ProfileClickListener(binder));
                messageHolder.bubble.setTag(messageHolder);
                messageHolder.bubble.setOnClickListener(new ActionClickListener(binder));
                messageHolder.bubble.setOnLongClickListener(new ThreadLongClickListener(binder));
                holder = messageHolder;
                break;
            default:
                holder = super.createBaseViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public TailEndViewHolder createTailState(TailCursorAdapter.TailCallbacks tailCallbacks) {
        return new TailEndViewHolder(tailCallbacks, R.string.tail_end_conversation, false);
    }

    /** Smileys loaded after the adapter was made: both binders take them and the rows are bound again. */
    public void setResolver(SmileyResolver smileyResolver) {
        messageBinder.smileyResolver = smileyResolver;
        otherMessageBinder.smileyResolver = smileyResolver;
        notifyDataSetChanged();
    }

    public String getRichContentContent() {
        // Each of these getters moves the cursor to the selected row, so the cursor's position
        // changes as a side effect.
        if (cursor == null || !cursor.moveToPosition(richContentPosition)) {
            return null;
        }
        return cursor.getString(cursor.getColumnIndex("rich_content_content"));
    }

    public boolean isSelectedMine() {
        return cursor != null && cursor.moveToPosition(richContentPosition)
                && 1 == cursor.getInt(cursor.getColumnIndex("messages_sender_connected_user"));
    }

    /** The selected message's sent time, written by the absolute formatter. */
    public String getSelectedTime() {
        if (cursor == null || !cursor.moveToPosition(richContentPosition)) {
            return null;
        }
        // Writes into the shared builder and returns a copy, so a later row bind writing into the
        // builder does not change the returned string.
        textFormatter.format(builder, cursor.getLong(cursor.getColumnIndex("messages_sent")));
        return builder.toString();
    }

    public String getSenderUsername() {
        if (cursor == null || !cursor.moveToPosition(richContentPosition)) {
            return null;
        }
        return cursor.getString(cursor.getColumnIndex("users_sender_username"));
    }

    public void selectMessage(long messageId, int cursorPos) {
        // The adapter position is turned into a cursor row first, because the getters above index
        // the cursor directly.
        richContentPosition = toCursorPosition(cursorPos);
        messageBinder.selectedId = messageId;
        otherMessageBinder.selectedId = messageId;
        // Every row is bound again, so the old selection is cleared and the new one shows in both
        // message types.
        notifyDataSetChanged();
    }

    /**
     * One listener type covering tail loading, tail state and the presenters' host callbacks.
     */
    public interface MessageAdapterListener extends TailCursorAdapter.TailCallbacks, TailEndViewHolder.TailStateCallbacks,
            ThreadPresenter.Host {
    }
}
