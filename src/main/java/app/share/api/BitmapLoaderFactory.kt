package app.share.api

import android.content.Context
import android.graphics.Bitmap
import app.model.ImageTransformation
import com.bumptech.glide.load.Transformation

/**
 * Each method builds a Transformation<Bitmap> from a different source: a color, a drawable resource, a
 * default, a placeholder or an item overlay.
 */
interface BitmapLoaderFactory {

    fun createColorBitmap(color: Int): Transformation<Bitmap>
    fun createResourceBitmap(drawableRes: Int): Transformation<Bitmap>
    fun createDefaultBitmap(context: Context, shouldOverlayDefault: Boolean): Transformation<Bitmap>
    fun createPlaceholderBitmap(context: Context): Transformation<Bitmap>
    fun createBitmapForItem(
        context: Context,
        shouldOverlayDefault: Boolean,
        isDark: Boolean,
        transformation: ImageTransformation.ThreadImageInLists.IconOverlay
    ): Transformation<Bitmap>
}
