/*
 * Binds a discussion or feedback activity row showing its second and third lines.
 * FeedbackPreviewBinder fills the preview and rows are wrapped in CollapsedRowHolder. After the
 * superclass has bound the row, activities_line3 goes into the third line.
 */
package com.app.client.main.ui.adapters.holders.binders;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;

import app.core.client.android.ui.lists.holders.adapters.cards.ThreadedCardAdapter;
import app.main.format.TimeFormatter;
import app.thread.deal.adapters.FeedbackPreviewBinder;
import app.thread.viewholders.CollapsedRowHolder;
import app.thread.viewholders.FeedbackPreviewHolder;

/**
 * A discussion or feedback activity with its second and third lines around the thread preview; the first line is hidden.
 */
public class TwoLinesDiscussion2Binder extends ThreadedCardAdapter<CollapsedRowHolder, FeedbackPreviewBinder, FeedbackPreviewHolder> {

    public TwoLinesDiscussion2Binder(Context context, ActivityCallbacks callbacks, RequestManager glide, TimeFormatter formatter, StringBuilder builder) {
        super(context, new FeedbackPreviewBinder(context, glide, builder), callbacks, glide, formatter, builder);
    }

    @Override
    public int layoutId() {
        // This is the layout the other discussion binders use; what differs is the holder and the
        // line bound here.
        return R.layout.row_pepper_activity_discussion_feedback_with_preview;
    }

    @Override
    public CollapsedRowHolder wrapView(View itemView) {
        return new CollapsedRowHolder(itemView);
    }

    @Override
    public void bindItemDetails(CollapsedRowHolder holder, Cursor cursor, int position) {
        super.bindItemDetails(holder, cursor, position);
        // The cursor needs an activities_line3 column, since getColumnIndex returns -1 for a
        // missing one. A null value leaves the line empty.
        holder.thirdLine.setText(cursor.getString(cursor.getColumnIndex("activities_line3")));
    }
}
