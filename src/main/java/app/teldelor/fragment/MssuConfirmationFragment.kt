/*
 * Base for confirmation screens that show a title and a remote image. Subclasses pick the layout,
 * supply a BitmapLoaderFactory, and pull the title and image URL out of their screen data.
 * onViewCreated sets the title and loads the URL with Glide through the factory's transformation.
 * On error it falls back to a circular user placeholder. There are no inputs, so enabling or
 * disabling them does nothing.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.resource.DrawableIds
import app.resource.IdRes
import app.share.api.BitmapLoaderFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelnono.presentation.mssu.model.ScreenData

abstract class MssuConfirmationFragment<T: ScreenData>: ScreenFragment<T>() {
    @get:LayoutRes
    abstract val layoutResId: Int

    /**
     * Provides the factory used to build the image placeholder.
     */
    abstract fun getTransformationFactory(): BitmapLoaderFactory

    /**
     * Receives the possibly null screen data, and subclasses narrow it to their own type.
     */
    abstract fun getTitle(data: T?): String?

    abstract fun getImageUrl(data: T?): String?

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(layoutResId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titleView: TextView = view.findViewById(IdRes.fragment_mssu_text_title)
        titleView.text = getTitle(screenData)

        // The factory's placeholder transformation shapes the loaded image. A failed load, or a null URL with no fallback
        // set, shows the circular user placeholder.
        val requestOptions =
            RequestOptions()
                .transform(getTransformationFactory().createPlaceholderBitmap(requireContext()))
                .error(DrawableIds.placeholder_user_circle)

        val imageView = view.findViewById<ImageView>(IdRes.fragment_mssu_image)
        // Glide.with(this) ties the request to this fragment's lifecycle.
        Glide.with(this)
            .load(getImageUrl(screenData))
            .apply(requestOptions)
            .into(imageView)
    }

    override fun setInputsEnabled(isEnabled: Boolean) {}
}
