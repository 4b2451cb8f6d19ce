/*
 * Section row with no views of its own; it just passes the item view to CardHolder.
 */
package app.thread.viewholders;

import android.view.View;

public class ThreadSectionViewHolder extends CardHolder {
    public ThreadSectionViewHolder(View itemView) {
        super(itemView);
    }
}
