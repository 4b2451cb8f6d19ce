/*
 * Shows an image that Glide has loaded into a view inside a container, or removes that view from
 * the container when the load fails. On success, a pop animation starts on the view. A separate
 * exit animation, set to start ten seconds later, is handed to AnimationStartListener together
 * with the view. The exit animation's listener is built from the activity, container and view.
 */
package app.common.coroutine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.animation.AnimationStartListener;
import app.animation.ViewRemovingAnimationListener;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belnerex.pelando.R;

public final class BririNiaListener implements RequestListener {

    public final ViewGroup container;

    public final ImageView imageView;

    public final Activity activity;

    public BririNiaListener(ViewGroup container, ImageView imageView, Activity activity) {
        this.container = container;
        this.imageView = imageView;
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean firstResource) {
        // A failed load takes the view out of the container, so no empty image is left behind.
        container.removeView(imageView);
        // Returning false lets Glide go on with its default failure handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean firstResource) {
        // The view is made visible only once an image exists.
        imageView.setVisibility(View.VISIBLE);
        Animation exit = AnimationUtils.loadAnimation(activity, R.anim.bririnia_exit);
        exit.setAnimationListener(new ViewRemovingAnimationListener(activity, container, imageView));
        // Keep the card on screen for ten seconds before it leaves
        exit.setStartOffset(10000L);

        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.bririnia_pop);
        anim.setAnimationListener(new AnimationStartListener(imageView, exit));
        imageView.startAnimation(anim);
        // Returning false lets Glide still deliver the resource to its target.
        return false;
    }
}
