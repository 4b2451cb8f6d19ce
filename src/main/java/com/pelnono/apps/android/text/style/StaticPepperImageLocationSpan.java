package com.pelnono.apps.android.text.style;

import android.graphics.Bitmap;
import android.text.style.DynamicDrawableSpan;
import android.widget.TextView;

import com.bumptech.glide.request.target.Target;
import com.pelnono.apps.android.api.object.PepperImage;

import app.richtext.span.SpanUtils;
import app.text.image.RemoteImage;
import app.ui.deal.glide.target.SpannedTextTarget;

/**
 * An uploaded still image of rich content ("pi"), loaded into the text where it stands. Its
 * location is the local file of an upload in the editor, else the image's URL. The image is
 * fitted between the minimum and maximum sizes given, keeping its ratio.
 */
public class StaticPepperImageLocationSpan extends PepperImageLocationSpan implements RemoteImage {
    public final PepperImage image;
    public final int displayWidth;
    public final int displayHeight;

    public StaticPepperImageLocationSpan(PepperImage image, String location, int minWidth, int minHeight, int maxWidth, int maxHeight) {
        super(location != null ? location : image.url);
        this.image = image;
        int width = image.width > 0 ? image.width : minWidth;
        int height = image.height > 0 ? image.height : minHeight;
        this.displayWidth = SpanUtils.computeFitSize(width, height, minWidth, minHeight, maxWidth, maxHeight);
        this.displayHeight = Math.max(1, (int) ((long) displayWidth * height / width));
    }

    @Override
    public boolean isLoadable() {
        return false;
    }

    @Override
    public int getWidth() {
        return image.width;
    }

    /** SpannedTextTarget takes this as the width the image is drawn at. */
    @Override
    public int getHeight() {
        return displayWidth;
    }

    /** SpannedTextTarget takes this as the height the image is drawn at. */
    @Override
    public int getPadding() {
        return displayHeight;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Target<Bitmap> loadInto(TextView target) {
        return new SpannedTextTarget(target, this, true);
    }

    @Override
    public int getVerticalAlignment() {
        return DynamicDrawableSpan.ALIGN_BASELINE;
    }
}
