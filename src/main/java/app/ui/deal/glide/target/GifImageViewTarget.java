package app.ui.deal.glide.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class GifImageViewTarget extends ImageViewTarget {

    public GifImageViewTarget(ImageView imageView) {
        super(imageView);
    }

    /**
     * Starts each loaded resource; one that is not an com.bumptech.glide.load.resource.gif.GifDrawable makes the cast throw.
     */
    @Override
    public void setResourceDrawable(ImageView imageView, Drawable resource) {
        ((com.bumptech.glide.load.resource.gif.GifDrawable) resource).start();
    }
}
