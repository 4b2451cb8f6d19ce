/*
 * Binds thread preview cards. Rows with no thread become empty placeholders, and expired threads
 * are marked by their title colour.
 */
package app.core.client.android.ui.lists.holders.adapters.cards;

import android.content.Context;
import android.database.Cursor;

import com.belnerex.pelando.R;

import app.thread.viewholders.PreviewViewHolder;
import app.core.client.android.util.UiUtils;
import com.bumptech.glide.RequestManager;

import androidx.core.content.ContextCompat;

public abstract class ThreadPreviewBinder<VH extends PreviewViewHolder> extends CardViewHolder<VH> {

    /**
     * Title colours are resolved once: expiredColor for expired threads, titleColor for the rest.
     * titleColor is not final, so it can be replaced after construction.
     */
    public final int expiredColor;
    public int titleColor;

    public ThreadPreviewBinder(
            final Context context, final RequestManager glide,
            final StringBuilder builder) {
        super(glide, builder);
        expiredColor = ContextCompat.getColor(context, R.color.deal_thread_preview_item_expired);
        titleColor = context.getColor(R.color.deal_thread_preview_title_text);
    }

    public void bindPreview(
            final Context context, final VH holder,
            final Cursor cursor, final int position) {
        // A null threads_id marks a row without a thread. The holder gets -1 timestamps, is
        // treated as not expired and shows a placeholder background instead of a title colour.
        if (cursor.isNull(cursor.getColumnIndex("threads_id"))) {
            holder.createdAt = -1L;
            holder.updatedAt = -1L;
            holder.selected = false;
            final int placeholder = UiUtils.getPlaceholderRes(56, 1L);
            holder.image.setBackgroundResource(placeholder);
        } else {
            holder.createdAt = cursor.getLong(cursor.getColumnIndex(
                    "threads_id"));
            holder.updatedAt = cursor.getLong(cursor.getColumnIndex(
                    "threads_type"));
            // The selected flag holds the expired state and is true only for a column value of
            // exactly 1.
            holder.selected = 1 == cursor.getInt(cursor.getColumnIndex(
                    "threads_expired"));
            holder.title.setTextColor(holder.selected ? expiredColor : titleColor);
        }
    }

}
