/*
 * Deal-card adapter that chooses between two compact row layouts based on the rightPanel flag. It
 * wraps either one in a DealCardHolder, and DealAdapterBase then wires that holder's buttons and
 * icons.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.thread.viewholders.DealCardHolder;
import app.thread.viewholders.ThreadBaseHolder;
import app.main.format.TimeFormatter;
import com.bumptech.glide.RequestManager;

public class DealCardAdapter extends DealAdapterBase<DealCardAdapter.Listener, DealCardHolder> {

    public interface Listener extends DealAdapterBase.Listener {
    }

    public DealCardAdapter(Context context, Listener listener, RequestManager requests, TimeFormatter formatter, StringBuilder stringBuilder, boolean rightPanel, boolean compact) {
        super(context, listener, requests, formatter, stringBuilder, rightPanel, compact);
    }

    @Override
    public ThreadBaseHolder createRow(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // rightPanel picks the layout variant. Both variants are wrapped in the same
        // DealCardHolder, so each needs the views it looks up.
        int id = rightPanel? R.layout.row_deal_thread_card_compact_right_panel : R.layout.row_deal_thread_card_compact;
        // Passing the parent with attachToRoot false gives the row the right layout params while
        // leaving it to the list to add the view.
        View itemView = inflater.inflate(id, parent, false);

        // The same holder type is used for both layouts, which is what lets DealAdapterBase cast
        // every row to DealCardHolder.
        return new DealCardHolder(itemView);
    }

}
