/*
 * Binds a discussion or feedback activity row that also shows its first line.
 * FeedbackPreviewBinder fills the thread preview and rows are wrapped in HiddenDetailHolder. Once
 * the superclass has bound the row, activities_line1 is written into the first line.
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
import app.thread.viewholders.FeedbackPreviewHolder;
import app.thread.viewholders.HiddenDetailHolder;

/**
 * A discussion or feedback activity with its first and second lines above the thread preview; the third line is hidden.
 */
public class TwoLinesDiscussion1Binder extends ThreadedCardAdapter<HiddenDetailHolder, FeedbackPreviewBinder, FeedbackPreviewHolder> {

    public TwoLinesDiscussion1Binder(Context context, ActivityCallbacks callbacks, RequestManager glide, TimeFormatter formatter, StringBuilder builder) {
        // The preview binder and the superclass share one Context, RequestManager and
        // StringBuilder.
        super(context, new FeedbackPreviewBinder(context, glide, builder), callbacks, glide, formatter, builder);
    }

    @Override
    public int layoutId() {
        return R.layout.row_pepper_activity_discussion_feedback_with_preview;
    }

    @Override
    public HiddenDetailHolder wrapView(View itemView) {
        return new HiddenDetailHolder(itemView);
    }

    @Override
    public void bindItemDetails(HiddenDetailHolder holder, Cursor cursor, int position) {
        super.bindItemDetails(holder, cursor, position);
        // Because it comes after super's binding, this is the last text set on firstLine in the
        // call. A cursor without activities_line1 gives a column index of -1.
        holder.firstLine.setText(cursor.getString(cursor.getColumnIndex("activities_line1")));
    }
}
