/*
 * A deal thread adapter whose only change is its tail row: a TailEndViewHolder built with the tail
 * callbacks, the tail_end_deal_threads text and a true flag.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;

import com.belnerex.pelando.R;

import app.list.cursor.TailCursorAdapter;
import app.thread.deal.adapters.TailEndViewHolder;
import com.bumptech.glide.RequestManager;

public class TailEndAdapter extends DealThreadAdapter {

    public TailEndAdapter(Context context, Cursor cursor, Listener listener, RequestManager requestManager) {
        super(context, cursor, listener, requestManager);
    }

    @Override
    public TailEndViewHolder createTailState(TailCursorAdapter.TailCallbacks tailCallbacks) {
        return new TailEndViewHolder(tailCallbacks, R.string.tail_end_deal_threads, true);
    }

    /**
     * Adds nothing to DealThreadAdapter's callbacks; it only names the listener type this adapter
     * expects.
     */
    public interface Listener extends DealThreadAdapter.DealThreadCallbacks {
    }

}
