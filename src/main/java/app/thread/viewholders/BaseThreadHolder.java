package app.thread.viewholders;

import android.view.View;

/**
 * A thread row whose thread can be saved: whether it is saved, on top of the ids and type of
 * ThreadBaseHolder.
 */
public abstract class BaseThreadHolder extends ThreadBaseHolder {
    public boolean saved;

    public BaseThreadHolder(View itemView) {
        super(itemView);
    }
}
