package app.text.image;

import android.graphics.Bitmap;
import android.widget.TextView;

/**
 * Locatable image with size, padding and vertical alignment, loaded into a TextView.
 */
public interface RemoteImage extends Locatable {
    boolean isLoadable();

    int getWidth();

    int getHeight();

    int getPadding();

    e.d.a.r.j.h<Bitmap> loadInto(TextView target);

    int getVerticalAlignment();
}
