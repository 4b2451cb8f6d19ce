package app.navigation2

import android.content.Context
import android.graphics.Bitmap
import app.preferences.SettingsPreferences
import app.share.api.BitmapLoaderFactory
import app.model.ImageTransformation
import app.thread.image.transform.ColorFilterTransformation
import app.thread.image.transform.DealFlameTransformation
import app.thread.image.transform.DealSnowflakesTransformation
import app.thread.image.transform.NsfwTransformation
import androidx.core.content.ContextCompat
import com.belnerex.pelando.R
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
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
        // The grayed-out decision is left entirely to createImageTransformation.
        return createImageTransformation(context, shouldImageBeGrayedOut)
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
        return createThreadImageTransformation(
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
        return CenterInside()
    }

    /** A default image is an icon: grayed out, it is tinted gray. */
    private fun createImageTransformation(context: Context, grayedOut: Boolean): Transformation<Bitmap> =
        if (grayedOut) ColorFilterTransformation(ContextCompat.getColor(context, R.color.deal_thread_detail_nsfw_expired_filter))
        else CenterInside()

    /**
     * A thread image with rounded corners, then covered when censored, else with its flame (1) or
     * snowflakes (2) overlay; style picks the overlays' icon size and dead their expired colours.
     */
    private fun createThreadImageTransformation(context: Context, style: Int, overlay: Int, censored: Boolean,
                                                dead: Boolean, cornerRadius: Int): Transformation<Bitmap> {
        val steps = mutableListOf<Transformation<Bitmap>>(CenterCrop(), RoundedCorners(cornerRadius))
        when {
            censored -> steps.add(NsfwTransformation(context, style, dead))
            overlay == 1 -> steps.add(DealFlameTransformation(context, style, dead))
            overlay == 2 -> steps.add(DealSnowflakesTransformation(context, style, dead))
        }
        return MultiTransformation(steps)
    }
}
