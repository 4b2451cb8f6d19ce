/*
 * Handles a click by opening BririniaActivity for the stored deal id and then detaching the stored
 * image from its container. The four fields are set once in the constructor and only read in
 * onClick.
 */
package app.common.coroutine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnono.apps.android.app.activity.BririniaActivity;

public final class MascotDismissListener implements View.OnClickListener {

    public final Activity activity;
    public final long dealId;
    public final ViewGroup container;
    public final ImageView image;

    public MascotDismissListener(
            Activity activity,
            long dealId,
            ViewGroup container,
            ImageView image) {
        this.activity = activity;
        this.dealId = dealId;
        this.container = container;
        this.image = image;
    }

    @Override
    public void onClick(View view) {
        BririniaActivity.start(activity, dealId, null, null);
        // Removing the image and zeroing its alpha run after the start call, so a throw from start
        // leaves the image in place.
        container.removeView(image);
        image.setAlpha(0);
    }
}
