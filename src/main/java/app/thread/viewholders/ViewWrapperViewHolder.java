/*
 * Plain holder, not a RecyclerView.ViewHolder, that only keeps the view it wraps.
 */
package app.thread.viewholders;

import android.view.View;

public abstract class ViewWrapperViewHolder {

    public final View view;

    public ViewWrapperViewHolder(View view) {
        this.view = view;
    }
}
