package app.thread.viewholders;

import android.view.View;

/**
 * Adds nothing to ThreadHeaderViewHolder; construction is left entirely to it.
 */
public class ExtendedHolder extends ThreadHeaderViewHolder {
    public ExtendedHolder(View itemView) {
        super(itemView);
    }
}
