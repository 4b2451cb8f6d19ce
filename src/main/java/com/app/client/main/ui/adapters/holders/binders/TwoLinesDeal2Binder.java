/*
 * Binds a deal activity row showing its second and third lines. It uses the same deal layout and
 * DealPreviewBinder as the other deal binders, wraps rows in CollapsedRowHolder, and writes
 * activities_line3 into the third line after the superclass has bound the row.
 */
package com.app.client.main.ui.adapters.holders.binders;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;

import app.core.client.android.ui.lists.holders.adapters.cards.ThreadedCardAdapter;
import app.main.format.TimeFormatter;
import app.thread.deal.adapters.DealPreviewBinder;
import app.thread.viewholders.CollapsedRowHolder;
import app.thread.viewholders.DealPreviewViewHolder;

/**
 * A deal activity with its second and third lines around the deal preview; the first line is hidden.
 */
public class TwoLinesDeal2Binder extends ThreadedCardAdapter<CollapsedRowHolder, DealPreviewBinder, DealPreviewViewHolder> {

    public TwoLinesDeal2Binder(Context context, ActivityCallbacks callbacks, RequestManager glide, TimeFormatter formatter, StringBuilder builder, SpannableStringBuilder titleBuilder, boolean showNsfw) {
        // The layout and preview binder type are shared with TwoLinesDeal1Binder and
        // OneLineDealBinder, so only the holder and bindItemDetails set these rows apart.
        super(context, new DealPreviewBinder(context, glide, builder, titleBuilder, showNsfw), callbacks, glide, formatter, builder);
    }

    @Override
    public int layoutId() {
        return R.layout.row_pepper_activity_deal_with_preview;
    }

    @Override
    public CollapsedRowHolder wrapView(View itemView) {
        return new CollapsedRowHolder(itemView);
    }

    @Override
    public void bindItemDetails(CollapsedRowHolder holder, Cursor cursor, int position) {
        super.bindItemDetails(holder, cursor, position);
        // Because it comes after super's binding, this is the last text set on thirdLine in the
        // call. The cursor needs an activities_line3 column, or getColumnIndex returns -1.
        holder.thirdLine.setText(cursor.getString(cursor.getColumnIndex("activities_line3")));
    }
}
