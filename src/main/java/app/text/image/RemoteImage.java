/*
 * An image with a location, size, padding and alignment that loads into a TextView through a Glide
 * target.
 */
package app.text.image;

import android.graphics.Bitmap;
import android.widget.TextView;

public interface RemoteImage extends Locatable {
    boolean isLoadable();

    int getWidth();

    int getHeight();

    int getPadding();

    com.bumptech.glide.request.target.Target<Bitmap> loadInto(TextView target);

    int getVerticalAlignment();
}
