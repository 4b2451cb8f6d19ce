/*
 * A Glide bitmap transformation that covers the whole image with a flat color and centers an NSFW
 * icon on top. The constructor picks the icon size by temperature level: 28dp for level 1, 24dp
 * for level 2 and 34dp otherwise. It picks the color resource by isLowValue. transform draws on
 * the incoming bitmap itself and returns it, or returns null when the input is null.
 */
package app.thread.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.belnerex.pelando.R;

import app.common.coroutine.CoroutineUtils;

import java.security.MessageDigest;

public class NsfwTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    public Drawable icon;
    public int color;
    private int iconResId;

    public NsfwTransformation(Context context, int temperatureLevel, boolean isLowValue) {
        int iconRes;
        switch (temperatureLevel) {
            case 1:
                iconRes = R.drawable.ic_not_safe_for_work_white_28dp;
                break;
            case 2:
                iconRes = R.drawable.ic_not_safe_for_work_white_24dp;
                break;
            default:
                iconRes = R.drawable.ic_not_safe_for_work_white_34dp;
                break;
        }
        icon = androidx.core.content.ContextCompat.getDrawable(context, iconRes);
        iconResId = iconRes;
        color = context.getColor(isLowValue ? R.color.deal_thread_detail_nsfw_expired_filter : R.color.deal_thread_detail_nsfw_filter);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key uses the chosen resource id and resolved color, so each level and flag pair keys
        // differently as long as the resources differ.
        messageDigest.update(("NsfwTransformation" + iconResId + "," + color).getBytes());
    }

    @Override
    public Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        int filterColor = color;
        Canvas canvas = new Canvas(toTransform);
        Paint paint = new Paint();
        paint.setColor(filterColor);


        // A default Paint fills with normal blending, so the color's alpha decides how much of the
        // image still shows through.
        canvas.drawRect(0.0F, 0.0F, (float) canvas.getWidth(), (float) canvas.getHeight(), paint);
        canvas.setBitmap(null);

        icon.mutate();
        int w = icon.getIntrinsicWidth();
        int h = icon.getIntrinsicHeight();
        // Centering uses outWidth and outHeight rather than the bitmap's size. For example, with
        // output 200x150 and a 34x34 icon, the bounds are 83, 58, 117 and 92.
        icon.setBounds((outWidth - w) / 2, (outHeight - h) / 2, (outWidth + w) / 2, (outHeight + h) / 2);

        CoroutineUtils.drawOverlay(toTransform, icon);

        return toTransform;
    }

}
