/*
 * Tracked holder that stores a supplied PreviewViewHolder of type PVH alongside its own item view.
 */
package app.thread.viewholders;

import android.view.View;

public class WrappedHolder<PVH extends PreviewViewHolder> extends TrackedViewHolder {
    public final PVH wrappedHolder;

    public WrappedHolder(View itemView, PVH wrappedHolder) {
        super(itemView);
        this.wrappedHolder = wrappedHolder;
    }
}
