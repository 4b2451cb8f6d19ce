/*
 * Fills the discussion or feedback preview inside an activity row. bindHolder first lets the
 * shared ThreadPreviewBinder logic bind the common parts. Only when that step found a thread does
 * it set the title, list image, poster name and comment count from the same cursor row.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.bumptech.glide.RequestManager;

import app.core.client.android.ui.lists.holders.adapters.cards.ThreadPreviewBinder;
import app.core.client.android.util.UiUtils;
import app.thread.viewholders.FeedbackPreviewHolder;

/**
 * Fills the discussion or feedback preview of an activity row: image, title, poster and comment
 * count.
 */
public class FeedbackPreviewBinder extends ThreadPreviewBinder<FeedbackPreviewHolder> {

    public FeedbackPreviewBinder(Context context, RequestManager glide, StringBuilder builder) {
        super(context, glide, builder);
    }

    @Override
    public FeedbackPreviewHolder wrapView(View itemView) {
        // Gives the shared preview code this class's holder type for each inflated row.
        return new FeedbackPreviewHolder(itemView);
    }

    @Override
    public void bindHolder(Context context, FeedbackPreviewHolder holder, Cursor cursor, int position) {
        bindPreview(context, holder, cursor, position);
        // bindPreview leaves createdAt at -1 when the row has no thread.
        if (holder.createdAt == -1L) {
            return;
        }
        holder.title.setText(cursor.getString(cursor.getColumnIndex("threads_title")));
        // The placeholder resource is chosen by UiUtils from a size of 56 and the holder's
        // updatedAt, which bindPreview has just set.
        glide.load(cursor.getString(cursor.getColumnIndex("threads_icon_list_url")))
                .placeholder(UiUtils.getPlaceholderRes(56, holder.updatedAt))
                .into(holder.image);
        holder.posterName.setText(cursor.getString(cursor.getColumnIndex("users_username")));
        holder.commentCount.setText(String.valueOf(cursor.getInt(cursor.getColumnIndex("threads_comment_count"))));
    }
}
