/*
 * A Glide bitmap transformation that runs every pixel of the image through one PorterDuff SRC_ATOP
 * color filter. SRC_ATOP keeps each pixel's alpha, so transparent areas stay transparent while
 * visible ones take on the color.
 */
package app.thread.image.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;

import java.security.MessageDigest;

public class ColorFilterTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    public final int color;

    public ColorFilterTransformation(int color) {
        this.color = color;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The disk cache key is a fixed prefix plus the color in decimal, so instances with equal
        // colors share cached results.
        messageDigest.update("ColorFilterTransformati".getBytes());
        messageDigest.update(String.valueOf(color).getBytes());
    }

    @Override
    public Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output matches the source's size and ignores outWidth and outHeight. It is taken
        // from the pool as ARGB_8888.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));

        canvas.drawRect(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), paint);
        canvas.setBitmap(null);

        return result;
    }

}
