package app.navigation2

import android.content.Context
import android.graphics.Bitmap
import app.common.coroutine.CoroutineUtils
import app.preferences.SettingsPreferences
import app.share.api.BitmapLoaderFactory
import app.model.ImageTransformation
import app.thread.image.transform.ColorFilterTransformation
import com.belnerex.pelando.R
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Implementation of the [BitmapLoaderFactory] interface used to create image transformations.
 */
class ImageTransformFactory : BitmapLoaderFactory {

    /**
     * @param context the [Context] to use.
     * @param shouldImageBeGrayedOut Whether the image should be grayed out
     * @return A [Transformation] for the given grayed out state.
     */
    override fun createDefaultBitmap(context: Context, shouldImageBeGrayedOut: Boolean): Transformation<Bitmap> {
        // The grayed-out decision is left entirely to the shared helper.
        return CoroutineUtils.createImageTransformation(context, shouldImageBeGrayedOut)
    }

    /**
     * @return A [Transformation] given a specified radius.
     */
    override fun createResourceBitmap(radius: Int): Transformation<Bitmap> {
        // A new transformation is created on every call; none are cached here.
        return RoundedCorners(radius)
    }

    /**
     * @return A [Transformation] given a specified value.
     */
    override fun createColorBitmap(color: Int): Transformation<Bitmap> {
        return ColorFilterTransformation(color)
    }

    /**
     * @return A [Transformation] for a thread image, including info about the overlay icon.
     */
    override fun createBitmapForItem(context: Context, isDead: Boolean, isCensored: Boolean, iconOverlay: ImageTransformation.ThreadImageInLists.IconOverlay): Transformation<Bitmap> {
        // First overlay maps to 1, second to 2, any other to 0
        val overlayValue = when (iconOverlay.ordinal) {
            // This depends on the declaration order of IconOverlay. Reordering its constants
            // changes which overlay value is passed.
            0 -> 1
            1 -> 2
            else -> 0
        }
        val resources = context.resources
        // The corner radius is converted from the dimension resource to whole pixels for the
        // current screen density.
        val cornerRadius = resources.getDimensionPixelSize(R.dimen.thread_image_corner_radius)
        // The preference is read on every call, so a changed setting applies to the next image
        // built.
        val hideNsfw = !SettingsPreferences(context).showNsfwImages(context)
        // The censoring flag is true only when the item is censored and showing NSFW images is
        // off. A censored item with showing enabled passes false.
        return CoroutineUtils.createThreadImageTransformation(
            context,
            0,
            overlayValue,
            isCensored && hideNsfw,
            isDead,
            cornerRadius
        )
    }

    /**
     * @return A [Transformation] for a placeholder image.
     */
    override fun createPlaceholderBitmap(context: Context): Transformation<Bitmap> {
        return CoroutineUtils.createPlaceholderImageTransformation(context)
    }
}
