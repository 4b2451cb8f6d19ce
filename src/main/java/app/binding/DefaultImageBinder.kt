/*
 * Binds Icon models into ImageViews and into TextView compound drawables through a Glide
 * RequestManager. A tinted or plain ImageResource with no transformation is set directly on the
 * view. Every other icon goes through buildDrawable, which makes a Glide request and adds a bitmap
 * transformation taken from an eight-entry LRU cache keyed by ImageTransformation. Compound
 * drawables are delivered to a TextViewTarget that fills only one side of the text.
 */
package app.binding

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.coroutine.clearRequest
import app.common.coroutine.resolve
import app.common.coroutine.resolveColorStateList
import app.common.coroutine.updateCompoundDrawables
import app.model.Icon
import app.model.ImageResource
import app.model.ImageTransformation
import app.model.ImageUrl
import app.share.api.BitmapLoaderFactory
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import jp.wasabeef.glide.transformations.GrayscaleTransformation
import androidx.collection.LruCache
import androidx.core.widget.TextViewCompat
import java.lang.ref.WeakReference

class DefaultImageBinder(
    private val requestManager: RequestManager,
    private val transformationFactory: BitmapLoaderFactory
) : ImageBinder {
    /**
     * Equal ImageTransformation keys share one Transformation instance. A missing entry is built
     * in buildDrawable and stored there.
     */
    private val cache =
        LruCache<ImageTransformation, Transformation<Bitmap>>(
            CACHE_SIZE
        )

    /**
     * Hands the URL, or null when there is no source, to the clearRequest extension.
     */
    override fun bindSource(source: ImageUrl?) {
        requestManager.clearRequest(source?.url)
    }

    /**
     * A null model clears the image.
     */
    override fun bindImage(imageView: ImageView, model: Icon?) {
        when (model) {
            null -> imageView.setImageDrawable(null)
            is ImageResource ->
                if (model.transformation == null) {
                    // If getDrawable returns null, the view is cleared through
                    // setImageDrawable(null).
                    val drawable = ContextCompat.getDrawable(
                        imageView.context,
                        model.resId
                    )?.also {
                        // mutate() before setTint keeps the tint from leaking into other drawables
                        // loaded from the same resource, which share constant state.
                        model.tint?.let { tint ->
                            it.mutate().setTint(tint.resolve(imageView.context))
                        }
                    }
                    // An Animatable drawable, such as an animated vector, is started only after it
                    // is set on the view.
                    imageView.setImageDrawable(drawable)

                    (drawable as? Animatable)?.start()
                } else {
                    // A resource with a transformation needs Glide so the bitmap transformation
                    // can be applied.
                    loadInto(imageView, model)
                }
            else -> loadInto(imageView, model)
        }
    }

    override fun bindCompoundDrawables(textView: TextView, start: Icon?, end: Icon?) {
        // At most one side may be given. Passing both throws IllegalArgumentException before
        // anything is changed.
        require(start == null || end == null) { "Both 'start' and 'end' were provided!" }

        // With no icons, both compound drawables are removed directly and no Glide request is
        // made.
        if (start == null && end == null) {
            textView.updateCompoundDrawables(start = null, end = null)
        } else {
            // Because of the require above, at most one of these two lines loads anything.
            start?.let { applyToTextView(textView, it, TextViewTarget.Alignment.START) }
            end?.let { applyToTextView(textView, it, TextViewTarget.Alignment.END) }
        }
    }

    /**
     * Builds the Glide request for either icon kind. Resources are loaded as an already tinted
     * Drawable, and URLs are loaded with optional placeholders. The model's transformation, if
     * any, is then added from the cache.
     */
    private fun buildDrawable(context: Context, model: Icon): RequestBuilder<Drawable> {

        val builder = when (model) {
            is ImageResource ->
                requestManager.load(
                    context.getDrawable(model.resId)?.also {
                        model.tint?.let { tint ->
                            it.mutate().setTint(tint.resolve(context))
                        }
                    }
                )
            is ImageUrl ->
                requestManager
                    .load(model.url)
                    .apply {
                        model.placeholder?.let {
                            placeholder(it)
                        }

                        // This placeholder is applied after any placeholder resource, so when both
                        // are set the solid color is the one that ends up on the request.
                        model.placeholderColor?.let {
                            placeholder(ColorDrawable(it))
                        }
                    }
        }
            .apply {
                // Looks the transformation up in the cache first. Only on a miss is a new one
                // built, and then it is put in the cache under the same key.
                model.transformation?.let {
                    transform(
                        cache.get(it) ?: when (it) {
                            is ImageTransformation.CropCircle ->
                                CircleCrop()
                            is ImageTransformation.Grayscale ->
                                GrayscaleTransformation()
                            is ImageTransformation.CropSquircle ->
                                transformationFactory
                                    .createResourceBitmap(
                                        context.resources
                                            .getDimensionPixelOffset(it.radius)
                                    )
                            is ImageTransformation.ThreadImageInLists -> {
                                // Thread images get a bitmap that depends on the expired and NSFW
                                // flags and on the icon overlay.
                                transformationFactory.createBitmapForItem(
                                    context,
                                    it.isThreadExpired,
                                    it.isThreadNotSafeForWork,
                                    transformation = it.iconOverlay
                                )
                            }
                            is ImageTransformation.UserAvatar -> {
                                // Built from the flag that says whether the avatar should be
                                // grayed out.
                                transformationFactory.createDefaultBitmap(
                                    context,
                                    it.shouldImageBeGrayedOut
                                )
                            }
                            is ImageTransformation.ColorFilter -> {
                                // A ColorFilter with no color falls back to color int 0.
                                transformationFactory.createColorBitmap(
                                    it.color?.resolve(context) ?: 0
                                )
                            }
                        }.also { trans ->
                            cache.put(it, trans)
                        }
                    )
                }
            }

        return builder
    }

    /**
     * When an ImageUrl has a size dimension, override(px) fixes both width and height to it,
     * giving a square. Otherwise Glide sizes the image from the ImageView.
     */
    private fun loadInto(view: ImageView, model: Icon) {
        buildDrawable(view.context, model)
            .apply {
                (model as? ImageUrl)
                    ?.size
                    ?.let { override(view.context.resources.getDimensionPixelSize(it)) }
            }
            .into(view)
    }

    /**
     * Loads the icon into a new TextViewTarget on the given side. For a tinted ImageResource it
     * also sets the compound drawable tint list on the view.
     */
    private fun applyToTextView(
        view: TextView,
        model: Icon,
        alignment: TextViewTarget.Alignment
    ): TextViewTarget {
        val context = view.context

        (model as? ImageResource)?.tint?.let { tint ->
            TextViewCompat.setCompoundDrawableTintList(view, tint.resolveColorStateList(context))
        }

        val target =
            buildDrawable(context, model)
                .into(
                    TextViewTarget(
                        view,
                        (model as? ImageUrl)
                            ?.size
                            ?.let {
                                // A size dimension gives a square target of that many pixels.
                                // Without one, the target requests the original image size.
                                context.resources.getDimensionPixelSize(it)
                            }
                            ?: Target.SIZE_ORIGINAL,
                        alignment
                    )
                )

        return target
    }

    /**
     * A Glide target that places the loaded drawable at the start or end of a TextView.
     */
    class TextViewTarget(
        textView: TextView,
        size: Int = Target.SIZE_ORIGINAL,
        private val alignment: Alignment
    ) : CustomTarget<Drawable>(size, size) {
        enum class Alignment { START, END }

        /**
         * A weak reference means a pending request does not keep the TextView alive. Once the view
         * is collected, every callback does nothing.
         */
        private val textViewRef = WeakReference(textView)

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            setDrawable(resource)
        }

        /**
         * Sets the drawable on this target's side and null on the other. So an END load also
         * clears any START drawable, and vice versa.
         */
        private fun setDrawable(drawable: Drawable?) {
            textViewRef.get()?.updateCompoundDrawables(
                start = drawable.takeIf { alignment == Alignment.START },
                end = drawable.takeIf { alignment == Alignment.END }
            )
        }

        /**
         * A failed load shows the error drawable, or clears this side when the error drawable is
         * null.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            setDrawable(errorDrawable)
        }

        /**
         * When the request is cleared, the placeholder or null replaces the drawable, so the view
         * no longer holds a recycled resource.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            setDrawable(placeholder)
        }
    }

    companion object {
        private const val CACHE_SIZE = 8
    }
}
