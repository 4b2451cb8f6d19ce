/*
 * Concrete tag holder that adds nothing to BaseTagViewHolder.
 */
package app.thread.viewholders;

import android.view.View;

public class ThreadTagViewHolder extends BaseTagViewHolder {

    public ThreadTagViewHolder(View itemView) {
        super(itemView);
    }
}
