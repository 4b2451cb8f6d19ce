package app.thread.deal.adapters;

import android.view.View;

import app.thread.viewholders.TextViewHolder;

/** A click on the tail row of a list: when it shows an error (type 1), the load is retried. */
public class TailClickListener implements View.OnClickListener {
    public final TailEndViewHolder tailState;

    public TailClickListener(TailEndViewHolder tailState) {
        this.tailState = tailState;
    }

    @Override
    public void onClick(View v) {
        if (tailState.type == 1 && tailState.callbacks != null) {
            tailState.callbacks.onRetryClicked(v, (TextViewHolder) v.getTag());
        }
    }
}
