/*
 * Empty-state row that adds nothing to BaseEmptyHolder; only its class differs.
 */
package app.thread.viewholders;

import android.view.View;

public class EmptyStateHolder extends BaseEmptyHolder {
    public EmptyStateHolder(View view) {
        super(view);
    }
}
