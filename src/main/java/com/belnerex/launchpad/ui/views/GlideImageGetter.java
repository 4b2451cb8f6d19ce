/*
 * Supplies drawables for HTML image tags by returning an empty placeholder at once and filling it
 * when Glide finishes loading the URL into a target bound to the TextView. When the image arrives,
 * its intrinsic width and height are passed through DimensionHelpers.dipToPx, and the results
 * become the bounds of both the loaded drawable and the placeholder. The loaded drawable is then
 * wrapped by the placeholder and the TextView is invalidated so it redraws. Until then the
 * placeholder draws nothing, and afterwards it forwards drawing, alpha, color filter and opacity
 * to the wrapped drawable.
 */
package com.belnerex.launchpad.ui.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.ViewTarget;
import com.belnerex.junkdrawer.DimensionHelpers;

/**
 * An implementation of Html.ImageGetter that loads images using the Glide library.
 * The text view is invalidated after the image is loaded so it is redrawn with the new image.
 */
public class GlideImageGetter implements Html.ImageGetter {
    /**
     * Supplies the context for each Glide request and is invalidated after every image loads.
     */
    TextView textView;

    public GlideImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String url) {
        // Handed back before loading ends; with no wrapped drawable and default empty bounds it
        // takes no space and draws nothing until onResourceReady fills it.
        final UrlDrawable urlDrawable = new UrlDrawable();

        // load the image and hand it to the placeholder drawable once it is ready
        Glide.with(textView.getContext()).load(url).into(new ViewTarget<TextView, Drawable>(textView) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // Intrinsic size is converted with dipToPx for both axes, so the loaded image and
                // the placeholder share one pixel size.
                int widthPx = (int)DimensionHelpers.dipToPx(resource.getIntrinsicWidth(), textView.getContext());
                int heightPx = (int)DimensionHelpers.dipToPx(resource.getIntrinsicHeight(), textView.getContext());
                resource.setBounds(0, 0, widthPx, heightPx);
                resource.setVisible(true, true);
                // The placeholder needs the same bounds because the image span sizes itself from
                // the drawable getDrawable returned, not from the loaded one.
                urlDrawable.setBounds(0, 0, widthPx, heightPx);
                urlDrawable.setDrawable(resource);

                // Triggers a redraw so the placeholder now paints the wrapped image.
                textView.invalidate();
            }
        });

        // return the placeholder that will receive the actual image once loaded
        return urlDrawable;
    }


    /**
     * Wrapper returned to the HTML parser; it owns no image itself and relays the wrapped
     * drawable's invalidate and scheduling requests to whatever callback is set on it.
     */
    public static class UrlDrawable extends Drawable implements Drawable.Callback {
        Drawable drawable;

        /**
         * Clears the old drawable's callback so only the current one reports through this wrapper;
         * a null argument throws at setCallback.
         */
        public void setDrawable(Drawable drawable) {
            if (this.drawable != null) {
                this.drawable.setCallback(null);
            }
            drawable.setCallback(this);
            this.drawable = drawable;
        }

        public UrlDrawable() {
        }

        @Override
        public void invalidateDrawable(Drawable who) {
            // Relays only on Honeycomb or later and only when a callback is set; it passes the
            // wrapped drawable rather than this wrapper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && getCallback() != null) {
                getCallback().invalidateDrawable(this.drawable);
            }
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            // Scheduling passes through unchanged, so an animated wrapped drawable can post its
            // frames through the host.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && getCallback() != null) {
                getCallback().scheduleDrawable(who, what, when);
            }
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && getCallback() != null) {
                getCallback().unscheduleDrawable(who, what);
            }
        }

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int i) {
            if (drawable != null) {
                drawable.setAlpha(i);
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            if (drawable != null) {
                drawable.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            if (drawable != null) {
                return drawable.getOpacity();
            }
            // Reports 0 while nothing is wrapped.
            return 0;
        }
    }
}
