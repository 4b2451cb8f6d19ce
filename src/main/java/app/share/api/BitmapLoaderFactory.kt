package app.share.api

import android.content.Context
import android.graphics.Bitmap
import app.model.ImageTransformation
import com.bumptech.glide.load.Transformation as s_2

/**
 * Each method builds an s_2<Bitmap> from a different source: a color, a drawable resource, a
 * default, a placeholder or an item overlay.
 */
interface BitmapLoaderFactory {

    fun createColorBitmap(color: Int): s_2<Bitmap>
    fun createResourceBitmap(drawableRes: Int): s_2<Bitmap>
    fun createDefaultBitmap(context: Context, shouldOverlayDefault: Boolean): s_2<Bitmap>
    fun createPlaceholderBitmap(context: Context): s_2<Bitmap>
    fun createBitmapForItem(
        context: Context,
        shouldOverlayDefault: Boolean,
        isDark: Boolean,
        transformation: ImageTransformation.ThreadImage.IconOverlay
    ): s_2<Bitmap>
}
