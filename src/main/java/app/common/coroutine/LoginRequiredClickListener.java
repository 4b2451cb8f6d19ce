package app.common.coroutine;

import android.app.Activity;
import android.view.View;

import com.pelnono.presentation.mssu.MssuActivity;

import app.domain.model.JsonPayload;

/**
 * Opens the sign-in flow from the activity held at construction, with the screen's context.
 */
public final class LoginRequiredClickListener implements View.OnClickListener {
    public final Activity activity;
    public final JsonPayload information;

    public LoginRequiredClickListener(Activity activity, JsonPayload information) {
        this.activity = activity;
        this.information = information;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MssuActivity.startMssu(this.activity, this.information);
    }
}
