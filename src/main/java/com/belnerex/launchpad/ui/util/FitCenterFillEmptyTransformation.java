/*
 * Sizes the output box from the positive bounding sides, otherwise Glide's target size, otherwise
 * the source bitmap's own size. It fills the box, scales the image by the smaller of the two
 * ratios so nothing is cropped, and centres it. key() holds the fill colour and both bounds, and
 * Glide uses it as the disk cache key and for equals and hashCode. Instances with the same three
 * values therefore share cached results.
 */
package com.belnerex.launchpad.ui.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Fits an image into a box (the bounding size where given, else the target's) without cropping it,
 * and fills the space left around it with one colour, so that rounded corners fall on the box.
 */
public class FitCenterFillEmptyTransformation extends BitmapTransformation {

    private final int fillColor;
    private final Integer boundingWidth;
    private final Integer boundingHeight;

    public FitCenterFillEmptyTransformation(BitmapPool pool, int fillColor, Integer boundingWidth, Integer boundingHeight) {
        this.fillColor = fillColor;
        this.boundingWidth = boundingWidth;
        this.boundingHeight = boundingHeight;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Each side chooses on its own: a null or non-positive bound falls back to the target size
        // for that side.
        int width = boundingWidth != null && boundingWidth > 0 ? boundingWidth : outWidth;
        int height = boundingHeight != null && boundingHeight > 0 ? boundingHeight : outHeight;
        // If either side is still not positive, both sides switch to the source size. The image is
        // then drawn at scale 1 and none of the fill shows.
        if (width <= 0 || height <= 0) {
            width = toTransform.getWidth();
            height = toTransform.getHeight();
        }
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Paints every pixel of the pooled bitmap first, so the fill colour shows wherever the
        // image does not reach.
        canvas.drawColor(fillColor);
        // For example, a 200×100 box with a 400×400 image gives min(0.5, 0.25) = 0.25. The image
        // is drawn at 100×100 with left = (200 − 100) / 2 = 50 and top = 0.
        float scale = Math.min(width / (float) toTransform.getWidth(), height / (float) toTransform.getHeight());
        float drawnWidth = toTransform.getWidth() * scale;
        float drawnHeight = toTransform.getHeight() * scale;
        float left = (width - drawnWidth) / 2f;
        float top = (height - drawnHeight) / 2f;
        canvas.drawBitmap(toTransform, null, new RectF(left, top, left + drawnWidth, top + drawnHeight),
                new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return result;
    }

    private String key() {
        // A null bound prints as "null", so a null bound and a zero bound give different keys.
        return "FitCenterFillEmptyTransformation(" + fillColor + "," + boundingWidth + "," + boundingHeight + ")";
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is encoded as UTF-8 so its bytes, and so the disk cache key, do not depend on
        // the device's default charset.
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FitCenterFillEmptyTransformation && key().equals(((FitCenterFillEmptyTransformation) other).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
