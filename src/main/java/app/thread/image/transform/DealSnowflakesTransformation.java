/*
 * A Glide bitmap transformation that stamps a snowflake badge drawable at fixed padding from the
 * top-left corner of the image. The icon is chosen like the flame badge: 24dp for level 1, 20dp
 * for level 2, 28dp otherwise, with an expired variant when isLowValue is set. transform draws in
 * place on the incoming bitmap via CoroutineUtils.drawOverlay and returns it, and never takes a
 * bitmap from the pool.
 */
package app.thread.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.belnerex.pelando.R;

import app.common.coroutine.CoroutineUtils;

import java.security.MessageDigest;

public class DealSnowflakesTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    public final Drawable icon;
    public final int paddingLeft;
    public final int paddingTop;
    private final int temperatureLevel;
    private final boolean isLowValue;

    public DealSnowflakesTransformation(Context context, int temperatureLevel, boolean isLowValue) {
        this.temperatureLevel = temperatureLevel;
        this.isLowValue = isLowValue;
        int iconRes;
        switch (temperatureLevel) {
            case 1:
                iconRes = isLowValue ? R.drawable.ic_snowflake_expired_with_bg_24dp : R.drawable.ic_snowflake_with_bg_24dp;
                break;
            case 2:
                iconRes = isLowValue ? R.drawable.ic_snowflake_expired_with_bg_20dp : R.drawable.ic_snowflake_with_bg_20dp;
                break;
            default:
                iconRes = isLowValue ? R.drawable.ic_snowflake_expired_with_bg_28dp : R.drawable.ic_snowflake_with_bg_28dp;
                break;
        }
        icon = androidx.core.content.ContextCompat.getDrawable(context, iconRes);
        paddingTop = context.getResources().getDimensionPixelSize(R.dimen.snowflake_overlay_padding_top);
        paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.snowflake_overlay_padding_left);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Colons separate the parts, for example level 1 and low value give
        // DealSnowflakesTransformation:1:true.
        messageDigest.update(("DealSnowflakesTransformation:" + temperatureLevel + ":" + isLowValue).getBytes());
    }

    @Override
    public Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        icon.mutate();
        // The icon is placed at its intrinsic size, offset by the snowflake padding dimensions,
        // regardless of the bitmap's size.
        icon.setBounds(paddingLeft, paddingTop, paddingLeft + icon.getIntrinsicWidth(), paddingTop + icon.getIntrinsicHeight());
        CoroutineUtils.drawOverlay(toTransform, icon);
        return toTransform;
    }

}
