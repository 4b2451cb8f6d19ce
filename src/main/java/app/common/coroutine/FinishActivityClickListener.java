/*
 * Click handler that finishes the activity behind the given empty-state listener through
 * AppUtils.getActivity. It sets no result before finishing, so a caller waiting for one gets the
 * default.
 */
package app.common.coroutine;

import android.view.View;

import app.core.EmptyStateListener;
import app.di.providers.AppUtils;

public final class FinishActivityClickListener implements View.OnClickListener {
    public final EmptyStateListener listener;

    public FinishActivityClickListener(EmptyStateListener emptyStateListener) {
        this.listener = emptyStateListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppUtils.getActivity(this.listener).finish();
    }
}
