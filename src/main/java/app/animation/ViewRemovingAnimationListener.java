/*
 * Removes a view from its container once an animation ends. The removal is posted as a later
 * message instead of running inside the end callback, and start and repeat events are ignored.
 */
package app.animation;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public final class ViewRemovingAnimationListener implements Animation.AnimationListener {

    public final Activity activity;
    public final ViewGroup container;
    public final View view;

    public ViewRemovingAnimationListener(Activity activity, ViewGroup container, View view) {
        this.activity = activity;
        this.container = container;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Defer the removal to a later message on the main thread
        new Handler().postAtTime(new Runnable() {
            public void run() {
                // The Handler is bound to the looper of the thread that calls onAnimationEnd.
                // runOnUiThread then runs the removal on the UI thread, at once if it is already
                // there.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // A null container skips the removal entirely.
                        if (container != null)
                            container.removeView(view);
                    }
                });
            }
        }, 100);
    }
}
