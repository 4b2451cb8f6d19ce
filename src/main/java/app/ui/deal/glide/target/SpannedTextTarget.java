/*
 * Replaces an image span inside a TextView's text as a Glide request progresses. Placeholder,
 * error and cleared drawables go through applySpan; the loaded bitmap goes through
 * onResourceReady. Both look up the RemoteImage span's current position in the view's Spannable
 * and hand a fitted drawable to SpanUtils.setDrawableSpan. The TextView is held weakly, and a
 * loadable span gets a centered GIF badge laid over the still bitmap.
 */
package app.ui.deal.glide.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spannable;
import android.widget.TextView;

import com.belnerex.pelando.R;

import app.common.coroutine.CoroutineUtils;
import app.richtext.span.SpanUtils;
import app.text.image.RemoteImage;
import app.text.image.TextSpan;

import java.lang.ref.WeakReference;

/**
 * A target used by image placeholders found in a TextView. Used to swap placeholder for loaded image/GIF.
 */
public class SpannedTextTarget extends com.bumptech.glide.request.target.CustomTarget {

    public final WeakReference<TextView> textView;
    public final RemoteImage span;
    public final boolean clickable;
    public final int width;
    public final int height;

    public SpannedTextTarget(TextView textView, RemoteImage span, boolean clickable) {
        // span.getHeight() and span.getPadding() serve both as the requested size and, in that
        // order, as the width and height later passed to fitDrawable.
        super(span.getHeight(), span.getPadding());
        this.span = span;
        this.textView = new WeakReference<>(textView);
        this.width = span.getHeight();
        this.height = span.getPadding();
        this.clickable = clickable;
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        TextView view = textView.get();
        if (view != null) {
            Spannable spannable = SpanUtils.getSpannableText(view);
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            // getSpanStart and getSpanEnd return -1 once the span is no longer attached to the
            // text, and the loaded bitmap is then dropped.
            if (start < 0 || end < 0) {
                return;
            }

            Context context = view.getContext();
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            if (span.isLoadable()) {
                // Overlay a centered GIF badge on the still image
                Drawable gifBadge = CoroutineUtils.getDrawable(context, R.drawable.ic_gif_48dp);
                // Without a badge drawable, the plain bitmap is used.
                if (gifBadge != null) {
                    // The offsets center the badge: a 200 by 100 image with a 48 by 48 badge gives
                    // insets of 76 horizontally and 26 vertically. Integer division drops an odd
                    // half pixel, and a badge larger than the image gives negative insets.
                    int horizontalOffset = (drawable.getIntrinsicWidth()
                            - gifBadge.getIntrinsicWidth()) / 2;
                    int verticalOffset = (drawable.getIntrinsicHeight()
                            - gifBadge.getIntrinsicHeight()) / 2;
                    LayerDrawable layered = new LayerDrawable(new Drawable[]{
                            drawable,
                            new InsetDrawable(gifBadge,
                                    horizontalOffset,
                                    verticalOffset,
                                    horizontalOffset,
                                    verticalOffset)
                    });
                    // The layer copies the bitmap drawable's bounds so it matches the image it
                    // wraps.
                    layered.setBounds(drawable.getBounds());
                    drawable = layered;
                }
            }

            // Unlike applySpan, this passes false as fitDrawable's last argument.
            SpanUtils.setDrawableSpan(spannable,
                    SpanUtils.fitDrawable(drawable, this.width, this.height, false),
                    start, end);
        }
    }

    public final Spannable applySpan(Drawable drawable) {
        TextView view = textView.get();
        // Returns null when the view is gone or no drawable was supplied; onLoadFailed relies on
        // this to skip reattaching.
        if (view == null || drawable == null) {
            return null;
        }

        Spannable spannable = SpanUtils.getSpannableText(view);
        SpanUtils.setDrawableSpan(spannable, SpanUtils.fitDrawable(drawable, this.width,
                this.height, true), spannable.getSpanStart(span), spannable.getSpanEnd(span));
        return spannable;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        Spannable spannable = applySpan(errorDrawable);
        if (clickable && spannable != null) {
            // Only a clickable target whose error drawable was applied reattaches span together
            // with a new TextSpan for its location.
            SpanUtils.reattachSpan(spannable, new TextSpan(span.getLocation()), span);
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        applySpan(placeholder);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        applySpan(placeholder);
    }
}
