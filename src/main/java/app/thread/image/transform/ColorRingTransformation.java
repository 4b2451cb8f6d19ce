/*
 * A Glide bitmap transformation that crops the image to a circle on a white backing and draws a
 * colored ring around it. The canvas is made larger by the ring thickness on every side. The ring
 * color comes from a color resource. The thickness comes from a dimension resource or is passed
 * in. drawRing takes the color as an argument, so a subclass can draw the same ring in a different
 * color.
 */
package app.thread.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.belnerex.pelando.R;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class ColorRingTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    public final int ringColor;
    public final int thickness;

    public ColorRingTransformation(Context context) {
        this.thickness = context.getResources().getDimensionPixelSize(R.dimen.image_ring_thickness);
        this.ringColor = androidx.core.content.ContextCompat.getColor(context, R.color.image_ring);
    }

    public ColorRingTransformation(Context context, int thickness) {
        this.thickness = thickness;
        this.ringColor = androidx.core.content.ContextCompat.getColor(context, R.color.image_ring);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update("ColorRingTransformation".getBytes());
        // The key appends thickness and ringColor as two 4-byte ints, for 8 bytes in all, so both
        // values change the key.
        messageDigest.update(ByteBuffer.allocate(8).putInt(thickness).putInt(ringColor).array());
    }

    @Override
    public Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return drawRing(pool, toTransform, ringColor);
    }

    /**
     * Worked example: a 100x100 source with thickness 4 gives a 108x108 result and radius 54. The
     * fill circles have radius 51, and the image is shifted 4 pixels so it sits centered. The
     * stroke is centered at 52 with width 4 and covers 50 to 54, overlapping the filled disc by
     * one pixel so no gap shows.
     */
    public Bitmap drawRing(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int color) {
        int padding = thickness;
        Bitmap result = pool.get(toTransform.getWidth() + padding * 2, toTransform.getHeight() + padding * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int radius = Math.min(canvas.getWidth(), canvas.getHeight()) / 2;

        Paint paintWhiteFill = new Paint();
        paintWhiteFill.setColor(Color.WHITE);
        paintWhiteFill.setStyle(Paint.Style.FILL);
        // The white disc sits under the image, so transparent pixels of the source appear white
        // inside the ring.
        canvas.drawCircle(radius, radius, radius - thickness + 1, paintWhiteFill);

        Paint paintImageFill = new Paint();
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.postTranslate(padding, padding);
        shader.setLocalMatrix(matrix);
        paintImageFill.setShader(shader);
        paintImageFill.setStyle(Paint.Style.FILL);
        canvas.drawCircle(radius, radius, radius - thickness + 1, paintImageFill);

        Paint paintStroke = new Paint();
        paintStroke.setAntiAlias(true);
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setStrokeWidth(padding);
        paintStroke.setColor(color);

        // thickness / 2 is integer division, so odd thicknesses center the stroke half a pixel
        // off.
        canvas.drawCircle(radius, radius, radius - thickness / 2, paintStroke);
        canvas.setBitmap(null);

        return result;
    }

}
