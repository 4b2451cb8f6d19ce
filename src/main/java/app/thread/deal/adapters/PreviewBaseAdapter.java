/*
 * Base for activity rows that show a thread preview. wrapView always wraps the row in an
 * ExpandedRowHolder. Every bindRow overload funnels into the ExpandedRowHolder version, which
 * first lets ThreadedCardAdapter bind the shared parts and then sets the first and third text
 * lines from cursor columns. Subclasses supply the preview binder and the layout id.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import app.thread.viewholders.ActivityPreviewViewHolder;
import app.thread.viewholders.BaseActivityViewHolder;
import app.thread.viewholders.ExpandedRowHolder;
import app.thread.viewholders.PreviewViewHolder;
import app.core.client.android.ui.lists.holders.adapters.cards.ActivityCardAdapter;
import app.core.client.android.ui.lists.holders.adapters.cards.ThreadPreviewBinder;
import app.core.client.android.ui.lists.holders.adapters.cards.ThreadedCardAdapter;
import app.main.format.TimeFormatter;
import com.bumptech.glide.RequestManager;

public abstract class PreviewBaseAdapter<PVHM extends ThreadPreviewBinder<PVH>, PVH extends PreviewViewHolder>
        extends ThreadedCardAdapter {

    public PreviewBaseAdapter(Context context, PVHM previewBinder, ActivityCardAdapter.ActivityCallbacks callbacks, RequestManager requests, TimeFormatter formatter, StringBuilder stringBuilder) {
        super(context, previewBinder, callbacks, requests, formatter, stringBuilder);
    }


    @Override
    public BaseActivityViewHolder wrapView(View itemView) {
        // Every holder this adapter creates is an ExpandedRowHolder, which is what lets the
        // bindRow overloads below cast without checking.
        return new ExpandedRowHolder(itemView);
    }

    @Override
    public void bindRow(BaseActivityViewHolder holder, Cursor cursor, int dataPosition) {
        // After the cast, the holder's static type is ExpandedRowHolder, so the call resolves to
        // the overload below rather than back to this one.
        bindRow((ExpandedRowHolder) holder, cursor, dataPosition);
    }

    public void bindRow(ActivityPreviewViewHolder holder, Cursor cursor, int dataPosition) {
        // Same funnel as above for holders passed in as preview holders.
        bindRow((ExpandedRowHolder) holder, cursor, dataPosition);
    }

    public void bindRow(ExpandedRowHolder holder, Cursor cursor, int dataPosition) {
        // The parent binds first, so line1 and line3 set below are what the row finally shows.
        super.bindRow(holder, cursor, dataPosition);

        // No moveToPosition is done here, so the cursor must already be on the row for
        // dataPosition when this runs.
        holder.firstLine.setText(cursor.getString(cursor.getColumnIndex("activities_line1")));
        holder.thirdLine.setText(cursor.getString(cursor.getColumnIndex("activities_line3")));
    }
}
