/*
 * Binds a deal activity row that also shows its first line. It uses the same deal layout and
 * DealPreviewBinder as OneLineDealBinder but wraps rows in HiddenDetailHolder. Once the superclass
 * has bound the row, it writes activities_line1 into the first line.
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
import app.thread.viewholders.DealPreviewViewHolder;
import app.thread.viewholders.HiddenDetailHolder;

/**
 * A deal activity with its first and second lines above the deal preview; the third line is hidden.
 */
public class TwoLinesDeal1Binder extends ThreadedCardAdapter<HiddenDetailHolder, DealPreviewBinder, DealPreviewViewHolder> {

    public TwoLinesDeal1Binder(Context context, ActivityCallbacks callbacks, RequestManager glide, TimeFormatter formatter, StringBuilder builder, SpannableStringBuilder titleBuilder, boolean showNsfw) {
        // The title builder and showNsfw reach only the preview binder; the other arguments also
        // go to the superclass.
        super(context, new DealPreviewBinder(context, glide, builder, titleBuilder, showNsfw), callbacks, glide, formatter, builder);
    }

    @Override
    public int layoutId() {
        return R.layout.row_pepper_activity_deal_with_preview;
    }

    @Override
    public HiddenDetailHolder wrapView(View itemView) {
        return new HiddenDetailHolder(itemView);
    }

    @Override
    public void bindItemDetails(HiddenDetailHolder holder, Cursor cursor, int position) {
        super.bindItemDetails(holder, cursor, position);
        // Because it comes after super's binding, this is the last text written to firstLine in
        // the call. The cursor needs the activities_line1 column, or getColumnIndex gives -1.
        holder.firstLine.setText(cursor.getString(cursor.getColumnIndex("activities_line1")));
    }
}
