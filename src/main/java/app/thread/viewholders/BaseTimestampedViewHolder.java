/*
 * Holds three timestamps for a row, each starting at -1 until binding code sets it. No views are
 * looked up here.
 */
package app.thread.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseTimestampedViewHolder extends RecyclerView.ViewHolder {

    public long createdAt = -1;
    public long updatedAt = -1;
    public long expiresAt = -1;

    public BaseTimestampedViewHolder(View itemView) {
        super(itemView);
    }
}
