/*
 * Shows a Glide load's result, error drawable or cleared placeholder as the end compound drawable
 * of a weakly held TextView, requested at the width and height given to the constructor.
 */
package app.ui.deal.glide.target;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class TextViewDrawableTarget extends com.bumptech.glide.request.target.CustomTarget {

    public final WeakReference<TextView> textView;

    public TextViewDrawableTarget(TextView textView, int width, int height) {
        super(width, height);
        this.textView = new WeakReference<>(textView);
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        Drawable imageDrawable = (Drawable) resource;
        setDrawable(imageDrawable);
    }

    public final void setDrawable(Drawable imageDrawable) {
        TextView view = this.textView.get();
        if (view != null) {
            // Passing null for start, top and bottom clears any other compound drawables the view
            // had, and a null image clears the end one as well.
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, imageDrawable, null);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        setDrawable(errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        setDrawable(placeholder);
    }
}
