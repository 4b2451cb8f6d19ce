/*
 * Click handler that triggers the listener's refresh, the same as the primary action; the listener
 * has to implement Refreshable, or the cast fails.
 */
package app.common.coroutine;

import android.view.View;

import app.core.EmptyStateListener;
import app.core.Refreshable;

public final class SecondaryActionClickListener implements View.OnClickListener {
    public final EmptyStateListener listener;

    public SecondaryActionClickListener(EmptyStateListener emptyStateListener) {
        this.listener = emptyStateListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((Refreshable) this.listener).onRefresh();
    }
}
