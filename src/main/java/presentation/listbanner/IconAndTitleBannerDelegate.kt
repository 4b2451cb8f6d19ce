/*
 * Binds icon-and-title list banners into RecyclerView rows. Each bind casts the display model to
 * IconAndTitle and stores its DataHolder in the row's tag. It then fills the title and countdown
 * texts and loads the icon and a background image picked by isTablet. A click listener is attached
 * once per view holder and reads the tag only when a click happens, so a recycled row reports the
 * model bound to it last. The Factory only forwards its arguments to the constructor.
 */
package presentation.listbanner

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.delegate.AdapterDelegate
import app.adapter.model.DisplayModel
import app.binding.Formatter
import app.binding.ImageBinder
import com.pelnono.app.common.bindDate
import com.pelnono.app.common.bindText
import app.resource.IdRes
import app.resource.LayoutIds

class IconAndTitleBannerDelegate(
    val onBannerClicked: (ListBannerDisplayModel.DataHolder) -> Unit,
    private val imageLoader: ImageBinder,
    private val isTablet: Boolean,
    private val dateFormatter: Formatter

) : AdapterDelegate<IconAndTitleBannerDelegate.IconAndTitleViewHolder, DisplayModel>(LayoutIds.item_list_banner_icon_and_title) {

    override fun getViewType() = IdRes.adapter_delegate_view_type_list_banner_icon_and_title

    override fun createViewHolder(view: View) = IconAndTitleViewHolder(view)

    override fun bindViewHolder(viewHolder: IconAndTitleViewHolder, displayModel: DisplayModel) {
        // The cast throws ClassCastException if another model type is routed to this delegate;
        // after it, a smart cast lets displayModel be used as IconAndTitle.
        displayModel as ListBannerDisplayModel.IconAndTitle
        // The tag is the hand-off to IconAndTitleClickListener; it must be reset on every bind
        // because the listener is attached only once, in onViewHolderCreated.
        viewHolder.itemView.tag = displayModel.dataHolder

        viewHolder.eventTitle.bindText(displayModel.title)
        viewHolder.eventCountdown.bindDate(dateFormatter, displayModel.countdownDate)

        // Only the background has separate tablet and smartphone URLs; the icon on the next line
        // uses one URL for both.
        imageLoader.bindImage(viewHolder.eventBackground, if (isTablet) displayModel.backgroundImageTabletUrl else displayModel.backgroundImageSmartphoneUrl)
        imageLoader.bindImage(viewHolder.eventIcon, displayModel.iconUrl)
    }

    override fun onViewHolderCreated(viewHolder: IconAndTitleViewHolder) {
        // The listener gets the item view and this delegate, and calls the public onBannerClicked
        // through the delegate.
        viewHolder.itemView.setOnClickListener(IconAndTitleClickListener(viewHolder.itemView, this))
    }

    /**
     * The views are looked up once when the holder is built, so later binds reuse the same
     * references.
     */
    open class IconAndTitleViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val eventIcon: ImageView = itemView.findViewById(IdRes.event_icon)
        val eventTitle: TextView = itemView.findViewById(IdRes.event_title)
        val eventCountdown: TextView = itemView.findViewById(IdRes.event_countdown)
        val eventBackground: ImageView = itemView.findViewById(IdRes.event_background)
    }

    /** Builds the delegate of a list's banners with an icon and a title. */
    class Factory {
        fun create(
            onBannerClicked: (ListBannerDisplayModel.DataHolder) -> Unit,
            imageLoader: ImageBinder,
            isTablet: Boolean,
            dateFormatter: Formatter
        ) = IconAndTitleBannerDelegate(onBannerClicked, imageLoader, isTablet, dateFormatter)
    }
}
