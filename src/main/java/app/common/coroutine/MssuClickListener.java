/*
 * On a click of whichever view it is attached to, starts MssuActivity for a result from the stored
 * activity and passes along the stored payload.
 */
package app.common.coroutine;

import android.app.Activity;
import android.view.View;

import com.pelnono.presentation.mssu.MssuActivity;

import app.domain.model.JsonPayload;

public final class MssuClickListener implements View.OnClickListener {
    public final Activity activity;
    public final JsonPayload target;
    public MssuClickListener(Activity activity, JsonPayload target) {
        this.activity = activity;
        this.target = target;
    }
    @Override
    public void onClick(View v) {
        MssuActivity.startMssuForResult(activity, target);
    }
}
