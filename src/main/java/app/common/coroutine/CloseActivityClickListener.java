package app.common.coroutine;

import android.view.View;

import app.core.EmptyStateListener;
import app.di.providers.AppUtils;

/**
 * Click handler that closes the screen behind the given empty-state listener, finding that
 * activity through AppUtils.getActivity and calling finish on it.
 */
public final class CloseActivityClickListener implements View.OnClickListener {
    public final EmptyStateListener listener;

    public CloseActivityClickListener(EmptyStateListener emptyStateListener) {
        this.listener = emptyStateListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppUtils.getActivity(this.listener).finish();
    }
}
