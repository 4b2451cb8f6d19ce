/*
 * Click handler that asks the listener to reload its content; the listener has to implement
 * Refreshable as well, or the cast in onClick fails.
 */
package app.common.coroutine;

import android.view.View;

import app.core.EmptyStateListener;
import app.core.Refreshable;

public final class PrimaryActionClickListener implements View.OnClickListener {
    public final EmptyStateListener listener;

    public PrimaryActionClickListener(EmptyStateListener emptyStateListener) {
        this.listener = emptyStateListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((Refreshable) this.listener).onRefresh();
    }
}
