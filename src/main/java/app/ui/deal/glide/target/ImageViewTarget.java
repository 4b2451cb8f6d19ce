/*
 * Shows a Glide load's placeholder, error drawable and result in a weakly held ImageView, with
 * every one going through setDrawable. Placeholder, error and cleared drawables use CENTER
 * scaling, while the result uses MATRIX. Once the result is set, the setResourceDrawable hook
 * receives it cast to D so that subclasses can act on it.
 */
package app.ui.deal.glide.target;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ImageViewTarget<D extends Drawable> extends com.bumptech.glide.request.target.CustomTarget {

    public final WeakReference<ImageView> imageView;

    public ImageViewTarget(ImageView view) {
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so no resize is requested.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        imageView = new WeakReference<>(view);
    }

    /**
     * Called after the loaded resource has been set on the view; subclasses may act on it.
     *
     * @param imageView The view showing the resource.
     * @param drawable  The loaded resource.
     */
    public void setResourceDrawable(ImageView imageView, D drawable) {
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        Drawable drawable = (Drawable) resource;
        ImageView view = imageView.get();
        // A collected view skips both setting the image and calling the hook.
        if (view == null) {
            return;
        }
        setDrawable(drawable, ImageView.ScaleType.MATRIX);
        // The cast is unchecked, so a resource of the wrong type only fails where a subclass uses
        // it as D.
        @SuppressWarnings("unchecked") D drawableResource = (D) drawable;
        setResourceDrawable(view, drawableResource);
    }

    public final void setDrawable(Drawable drawable, ImageView.ScaleType scaleType) {
        ImageView view = imageView.get();
        // A null drawable, as when a request has no placeholder or error drawable, leaves the
        // current image and scale type untouched.
        if (view == null || drawable == null) {
            return;
        }
        Drawable currentDrawable = view.getDrawable();
        // Stops a running animated placeholder before it is replaced, so its animation ends when
        // the result or error arrives.
        if (currentDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) currentDrawable).stop();
        }
        view.setScaleType(scaleType);
        view.setImageDrawable(drawable);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        setDrawable(errorDrawable, ImageView.ScaleType.CENTER);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        setDrawable(placeholder, ImageView.ScaleType.CENTER);
        // Only this placeholder path starts an animation; onLoadCleared sets its placeholder without starting
        // it.
        if (placeholder instanceof AnimationDrawable) {
            ((AnimationDrawable) placeholder).start();
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        setDrawable(placeholder, ImageView.ScaleType.CENTER);
    }
}
