/*
 * Base for screens with a title and a fixed icon. After the view is created, it finds the title
 * view for subclasses and sets the icon as the image view's background.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.resource.IdRes
import com.pelnono.presentation.mssu.model.ScreenData

abstract class MssuScreenFragment<T: ScreenData>: ScreenFragment<T>() {
    private lateinit var titleView: TextView

    @get:DrawableRes
    abstract val iconResId: Int

    /**
     * Throws if called before onViewCreated, because the lateinit field is assigned there.
     */
    fun getTitleView() = titleView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView = view.findViewById(IdRes.fragment_mssu_text_title)

        view.findViewById<ImageView>(IdRes.fragment_mssu_image)
            .setBackgroundResource(iconResId)
    }
}
