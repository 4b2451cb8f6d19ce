/*
 * Click handler that ends the activity behind the given empty-state listener after reporting
 * success to the screen that started it for a result.
 */
package app.common.coroutine;

import android.app.Activity;
import android.view.View;

import app.core.EmptyStateListener;
import app.di.providers.AppUtils;

public final class FinishWithOkClickListener implements View.OnClickListener {
    public final EmptyStateListener listener;

    public FinishWithOkClickListener(EmptyStateListener emptyStateListener) {
        this.listener = emptyStateListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity = AppUtils.getActivity(this.listener);
        // The result has to be set before finish(), because it is handed back only when the
        // activity finishes.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
