/*
 * Click handler that opens the account-activation-required screen; the activity passed at
 * construction is its only state and serves as the launch context on every click.
 */
package app.common.coroutine;

import android.app.Activity;
import android.view.View;

import com.pelnono.apps.android.app.activity.AccountActivationRequiredActivity;

public final class ActivationRequiredClickListener implements View.OnClickListener {
    public final Activity activity;

    public ActivationRequiredClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AccountActivationRequiredActivity.start(this.activity);
    }
}
