package app.thread.viewholders;

import android.view.View;

/**
 * A thread row whose thread can be saved: the thread's type and whether it is saved, on top of the
 * ids of ThreadBaseHolder. threadTypeId starts at -1 until a bind sets it.
 */
public abstract class BaseThreadHolder extends ThreadBaseHolder {
    public long threadTypeId = -1;
    public boolean saved;

    public BaseThreadHolder(View itemView) {
        super(itemView);
    }
}
