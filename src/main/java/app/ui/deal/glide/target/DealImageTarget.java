/*
 * Loads a deal image into an ImageView held through a WeakReference, so a collected view turns
 * every callback into a no-op. Success sets a background color and the image. Failure and clearing
 * fall back to a placeholder background chosen by dealId.
 */
package app.ui.deal.glide.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.belnerex.pelando.R;

import java.lang.ref.WeakReference;

public class DealImageTarget extends com.bumptech.glide.request.target.CustomTarget {

    public final WeakReference<ImageView> imageView;
    public final long dealId;

    public DealImageTarget(long dealId, ImageView imageView) {
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, which asks for the image at its
        // original size in both dimensions.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.dealId = dealId;
        this.imageView = new WeakReference<>(imageView);
    }

    /**
     * A loaded image also gets a fixed background color. Placeholder and error paths set a
     * background resource; a cleared load also removes the image drawable.
     */
    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        Drawable drawable = (Drawable) resource;
        ImageView view = this.imageView.get();
        if (view != null) {
            view.setBackgroundColor(
                    androidx.core.content.ContextCompat.getColor(view.getContext(), R.color.deal_thread_image_background));
            view.setImageDrawable(drawable);
        }
    }

    public final void setPlaceholder() {
        ImageView view = this.imageView.get();
        if (view != null) {
            // Only a dealId of exactly 2 picks the dealcode placeholder; 1, 3 or any other value
            // gets the default one.
            view.setBackgroundResource(dealId == 2
                    ? R.drawable.ic_placeholder_dealcode_active_144dp :
                    R.drawable.ic_placeholder_default_144dp);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // The errorDrawable supplied by the request is ignored.
        setPlaceholder();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        ImageView view = this.imageView.get();
        if (view != null) {
            // The image is removed first so the placeholder background shows through, and the
            // placeholder argument is ignored.
            view.setImageDrawable(null);
        }
        setPlaceholder();
    }
}
