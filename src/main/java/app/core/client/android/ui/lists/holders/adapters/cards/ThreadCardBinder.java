/*
 * Binds thread rows from a cursor into ThreadBaseHolder views. createThreadHolder gets the view
 * from the subclass, stores the holder as its tag and routes clicks to onThreadClick on the
 * callbacks. bindThread moves to the row, copies the thread and user columns into the holder and
 * sets up the status header unless statusHidden is true. It then calls the subclass's bindDetails
 * and finally fires the row's tracking pixel. The formatter and builder are held for subclasses to
 * use.
 */
package app.core.client.android.ui.lists.holders.adapters.cards;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.thread.viewholders.ThreadBaseHolder;
import app.core.client.android.util.UiUtils;
import app.main.format.TimeFormatter;
import com.bumptech.glide.RequestManager;

import androidx.core.content.ContextCompat;

import app.common.coroutine.CoroutineUtils;

public abstract class ThreadCardBinder {

    public final ThreadActionHandler callbacks;
    public final RequestManager glide;
    public final TimeFormatter formatter;
    public final StringBuilder builder;
    /**
     * When true, bindThread leaves headerText and headerButton alone, so they keep whatever state
     * the layout or a previous bind gave them.
     */
    public boolean statusHidden;

    public ThreadCardBinder(
            final ThreadActionHandler callbacks, final RequestManager glide,
            final TimeFormatter formatter, final StringBuilder builder) {
        this.callbacks = callbacks;
        this.glide = glide;
        this.formatter = formatter;
        this.builder = builder;
    }

    public abstract ThreadBaseHolder createView(
            final Context context, final ViewGroup parent);

    public abstract void bindDetails(
            final Context context, final ThreadBaseHolder holder,
            final Cursor cursor);

    public ThreadBaseHolder createThreadHolder(final ViewGroup parent) {
        final ThreadBaseHolder holder = createView(parent.getContext(), parent);
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                callbacks.onThreadClick(v, (ThreadBaseHolder) v.getTag());
            }
        });
        return holder;
    }

    /**
     * Final, so the order stays fixed: shared fields, then status header, then bindDetails, then
     * tracking pixel. Subclasses add content only through bindDetails. A position the cursor
     * cannot reach binds nothing.
     */
    public final void bindThread(
            final ThreadBaseHolder holder, final Cursor cursor, final int position) {
        if (cursor.moveToPosition(position)) {
            holder.threadId = cursor.getInt(cursor.getColumnIndex("threads_id"));
            holder.lastReplyId = cursor.getInt(cursor.getColumnIndex("threads_type"));
            holder.lastUpdateId = cursor.getLong(cursor.getColumnIndex("users_id"));
            holder.userTypeIconUrl = cursor.getString(cursor.getColumnIndex(
                    "users_user_type_icon_url"));
            holder.hasProfileUserTypeBanner = 1 == cursor.getInt(cursor.getColumnIndex(
                    "users_has_profile_user_type_banner"));
            holder.userIconUrl = cursor.getString(cursor.getColumnIndex(
                    "users_icon_list_url"));
            holder.username = cursor.getString(cursor.getColumnIndex("users_username"));
            holder.headerTitleText = cursor.getString(cursor.getColumnIndex(
                    "threads_title"));
            holder.expired = 1 == cursor.getInt(cursor.getColumnIndex(
                    "threads_expired"));
            holder.lastActivity = cursor.getLong(cursor.getColumnIndex(
                    "thread_lists_order"));
            holder.dealUri = cursor.getString(cursor.getColumnIndex(
                    "threads_deal_uri"));
            if (!statusHidden) {
                // A pending update outranks the status. With the flag at 1, the || short-circuits,
                // threads_status is never read and statusValue stays null.
                final boolean hasPendingUpdate = 1 == cursor.getInt(cursor.getColumnIndex(
                        "threads_display_update_pending"));
                String statusValue = null;
                if (hasPendingUpdate || !(statusValue = cursor.getString(cursor.getColumnIndex(
                        "threads_status"))).equals("activated")) {
                    final Context context = holder.itemView.getContext();
                    final int map;
                    final int label;
                    final String text;
                    // Examples: a pending flag of 1 shows the update-pending string, colour and
                    // moderation icon. A status of moderated or deactivated shows its own string,
                    // colour and icon. Any other non-activated status, such as archived, is shown
                    // as its raw text with the generic colour and icon.
                    if (hasPendingUpdate) {
                        label = R.string.thread_update_pending;
                        map = R.color.thread_header_text_update_pending;
                        text = context.getString(label);
                    } else if ("moderated".equals(statusValue)) {
                        label = R.string.thread_moderated;
                        map = R.color.thread_header_text_moderated;
                        text = context.getString(label);
                    } else if ("deactivated".equals(statusValue)) {
                        label = R.string.thread_deleted;
                        map = R.color.thread_header_text_deleted;
                        text = context.getString(label);
                    } else {
                        text = statusValue;
                        map = R.color.thread_header_text_generic_status;
                    }
                    // The icon follows the same precedence as the text and colour above: pending
                    // update, then moderated, then deactivated, then generic.
                    final int icon = hasPendingUpdate ? R.drawable.ic_moderation_16dp : "moderated".
                                    equals(statusValue) ? R.drawable.ic_moderated_16dp : "deactivated"
                                    .
                                            equals(statusValue) ? R.drawable.ic_deleted_16dp : R.drawable
                                    .ic_generic_status_16dp;
                    holder.headerText.setText(text);
                    holder.headerText.setTextColor(ContextCompat.getColor(context, map));
                    // The chosen icon is passed with zeros for the other three drawable arguments.
                    CoroutineUtils.setCompoundDrawables(context, holder.headerText, icon, 0, 0, 0);
                    holder.headerText.setVisibility(View.VISIBLE);
                } else {
                    // An activated thread with no pending update shows no header text.
                    holder.headerText.setVisibility(View.GONE);
                }
                // The header button is hidden for every row whenever the status header is in use.
                holder.headerButton.setVisibility(View.GONE);
            }
            // bindDetails runs after the header is set, so a subclass can change header views that
            // this method has already configured.
            bindDetails(holder.itemView.getContext(), holder, cursor);
            final String pixelUrl = cursor.getString(cursor.getColumnIndex(
                    "threads_tracking_pixel_url"));
            UiUtils.trackPixel(glide, pixelUrl);
        }
    }

}
