/*
 * Sends a regular banner click to RegularBannerDelegate's hide or open callback, chosen by
 * clickType, passing the DataHolder read from the row view's tag when the click happens.
 */
package unnamed

import android.view.View
import presentation.listbanner.ListBannerDisplayModel
import presentation.listbanner.RegularBannerDelegate

internal class ListBannerClickListener(
    val clickType: Int,
    val viewHolder: RegularBannerDelegate.RegularBannerViewHolder,
    val presenter: RegularBannerDelegate,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Only 0 and 1 are handled, and any other clickType throws NullPointerException on click.
        when (clickType) {
            0 -> {
                val data = viewHolder.itemView!!.tag as ListBannerDisplayModel.DataHolder
                presenter.onHideBannerClicked.invoke(data)
            }

            1 -> {
                val data = viewHolder.itemView!!.tag as ListBannerDisplayModel.DataHolder
                presenter.onBannerClicked.invoke(data)
            }

            else -> throw NullPointerException()
        }
    }
}
