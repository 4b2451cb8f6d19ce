package app.thread.viewholders;

import android.view.View;

/**
 * Adds nothing to BaseExtendedHolder; construction is left entirely to it.
 */
public class ExtendedHolder extends BaseExtendedHolder {
    public ExtendedHolder(View itemView) {
        super(itemView);
    }
}
