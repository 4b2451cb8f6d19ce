/*
 * Binds a plain activity row of two lines and a date, with no preview card. It wraps the row in a
 * TwoLinesHolder and, in bindItemDetails, sets the date and the first line from the cursor.
 */
package com.app.client.main.ui.adapters.holders.binders;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;

import app.core.client.android.ui.lists.holders.adapters.cards.ActivityCardAdapter;
import app.main.format.TimeFormatter;
import com.app.client.main.ui.adapters.holders.TwoLinesHolder;

/**
 * An activity of two lines and a date, with no preview, whatever its thread type.
 */
public class TwoLinesBinder extends ActivityCardAdapter<TwoLinesHolder> {

    public TwoLinesBinder(Context context, ActivityCallbacks callbacks, RequestManager glide, TimeFormatter formatter, StringBuilder builder) {
        super(context, callbacks, glide, formatter, builder);
    }

    @Override
    public void bindItemDetails(TwoLinesHolder holder, Cursor cursor, int position) {
        bindDate(holder, cursor);
        // The cursor must hold an activities_line1 column, since getColumnIndex yields -1 for a
        // missing one. A null value leaves the line empty, because TextView shows null as no text.
        holder.firstLine.setText(cursor.getString(cursor.getColumnIndex("activities_line1")));
    }

    @Override
    public int layoutId() {
        return R.layout.row_pepper_activity_two_lines;
    }

    @Override
    public TwoLinesHolder wrapView(View itemView) {
        return new TwoLinesHolder(itemView);
    }
}
