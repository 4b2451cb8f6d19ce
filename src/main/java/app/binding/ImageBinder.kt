/*
 * Declares how icons are bound into image views and text view compound drawables. Its factory
 * pairs a Glide RequestManager with a BitmapLoaderFactory to build a DefaultImageBinder.
 */
package app.binding

import android.widget.ImageView
import android.widget.TextView
import app.model.Icon
import app.model.ImageUrl
import app.share.api.BitmapLoaderFactory
import com.bumptech.glide.RequestManager

interface ImageBinder {
    fun bindSource(source: ImageUrl?)

    fun bindImage(imageView: ImageView, model: Icon?)

    fun bindCompoundDrawables(textView: TextView, start: Icon?, end: Icon?)

    class Factory(private val transformationFactory: BitmapLoaderFactory) {
        fun create(requestManager: RequestManager): ImageBinder =
            DefaultImageBinder(
                requestManager,
                transformationFactory
            )
    }
}
