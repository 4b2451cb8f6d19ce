/*
 * Binds regular list banners into RecyclerView rows. Each bind casts the model to Regular and
 * stores its DataHolder in the row tag. It shows or hides the hide button according to
 * canBeHidden, and loads background and foreground images picked by isTablet. The row and the hide
 * button each get a listener once per view holder, and both read the tag when clicked, so they
 * report the model bound last. The Factory forwards its arguments to the constructor.
 */
package presentation.listbanner

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.delegate.AdapterDelegate
import app.adapter.model.DisplayModel
import app.binding.ImageBinder
import app.resource.IdRes
import app.resource.LayoutIds

class RegularBannerDelegate(
    val onBannerClicked: (ListBannerDisplayModel.DataHolder) -> Unit,
    val onHideBannerClicked: (ListBannerDisplayModel.DataHolder) -> Unit,
    private val imageLoader: ImageBinder,
    private val isTablet: Boolean
) : AdapterDelegate<RegularBannerDelegate.RegularBannerViewHolder, DisplayModel>(LayoutIds.item_list_banner_regular) {

    override fun getViewType() = IdRes.adapter_delegate_view_type_list_banner_regular

    override fun createViewHolder(view: View) = RegularBannerViewHolder(view)

    override fun bindViewHolder(viewHolder: RegularBannerViewHolder, displayModel: DisplayModel) {
        // The cast throws ClassCastException if a model other than Regular is routed here.
        displayModel as ListBannerDisplayModel.Regular
        // The tag must be set on every bind because both listeners are attached only once and read
        // it at click time.
        viewHolder.itemView.tag = displayModel.dataHolder

        // With GONE the button also stops taking up layout space.
        viewHolder.hideButton.visibility = if (displayModel.canBeHidden) View.VISIBLE else View.GONE
        imageLoader.bindImage(viewHolder.backgroundImage, if (isTablet) displayModel.backgroundImageTabletUrl else displayModel.backgroundImageSmartphoneUrl)
        // On a tablet a null tablet foreground URL falls back to the smartphone URL. For example,
        // with isTablet true, a null tablet URL and a set smartphone URL, the smartphone URL is
        // loaded. On a phone the smartphone URL is used even if it is null.
        imageLoader.bindImage(
            viewHolder.foregroundImage,
            if (isTablet) displayModel.foregroundImageTabletUrl ?: displayModel.foregroundImageSmartphoneUrl else displayModel.foregroundImageSmartphoneUrl
        )
    }

    override fun onViewHolderCreated(viewHolder: RegularBannerViewHolder) {
        viewHolder.itemView.setOnClickListener {
            onBannerClicked(viewHolder.itemView.tag as ListBannerDisplayModel.DataHolder)
        }
        // The hide button has its own listener, so a tap on it calls onHideBannerClicked and not
        // the row's onBannerClicked.
        viewHolder.hideButton.setOnClickListener {
            onHideBannerClicked(viewHolder.itemView.tag as ListBannerDisplayModel.DataHolder)
        }
    }

    /**
     * The views are looked up once when the holder is built and are reused on every bind.
     */
    open class RegularBannerViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val foregroundImage: ImageView = itemView.findViewById(IdRes.list_banner_foreground)
        val backgroundImage: ImageView = itemView.findViewById(IdRes.list_banner_background)
        val hideButton: View = itemView.findViewById(IdRes.list_banner_hide)
    }

    /** Builds the delegate of a list's regular banners. */
    class Factory {
        fun create(
            onBannerClicked: (ListBannerDisplayModel.DataHolder) -> Unit,
            onHideBannerClicked: (ListBannerDisplayModel.DataHolder) -> Unit,
            imageLoader: ImageBinder,
            isTablet: Boolean
        ) = RegularBannerDelegate(onBannerClicked, onHideBannerClicked, imageLoader, isTablet)
    }
}
