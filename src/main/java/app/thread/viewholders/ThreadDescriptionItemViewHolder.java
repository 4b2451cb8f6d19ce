/*
 * Concrete form of ThreadDescriptionViewHolder; it adds nothing and only passes the item view up.
 */
package app.thread.viewholders;

import android.view.View;

public class ThreadDescriptionItemViewHolder extends ThreadDescriptionViewHolder {
    public ThreadDescriptionItemViewHolder(View itemView) {
        super(itemView);
    }
}
