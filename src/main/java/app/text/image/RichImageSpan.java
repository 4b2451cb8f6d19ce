/*
 * A plain ImageSpan with two forwarding constructors. The Context one hands its int to ImageSpan's
 * Context constructor, which takes it as a drawable resource id.
 */
package app.text.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class RichImageSpan extends ImageSpan {
    public RichImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    public RichImageSpan(Context context, int verticalAlignment) {
        super(context, verticalAlignment);
    }
}
