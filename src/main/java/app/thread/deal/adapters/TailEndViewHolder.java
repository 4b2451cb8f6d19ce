package app.thread.deal.adapters;

import android.view.View;

import com.belnerex.pelando.R;

import app.thread.viewholders.TextViewHolder;

/**
 * State of the tail row that a TailCursorAdapter shows after its cursor rows: whether it shows,
 * its type (0 loading, 1 error, 2 the custom message), the message, whether it is clickable, and
 * the layout it is inflated from.
 */
public class TailEndViewHolder {

    /** Told of a click on the tail row while it shows an error. */
    public interface TailStateCallbacks {
        void onRetryClicked(View view, TextViewHolder holder);
    }

    public final TailStateCallbacks callbacks;
    public final int layoutId;
    public final int message;
    public final boolean clickable;
    public boolean enabled = true;
    public boolean hasItems;
    public int type;

    public TailEndViewHolder(TailStateCallbacks callbacks, int message, boolean clickable) {
        this(callbacks, R.layout.row_tail, message, clickable);
    }

    public TailEndViewHolder(TailStateCallbacks callbacks, int layoutId, int message, boolean clickable) {
        this.callbacks = callbacks;
        this.layoutId = layoutId;
        this.message = message;
        this.clickable = clickable;
    }
}
