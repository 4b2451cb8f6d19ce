package app.feed.delegates

import android.view.View
import app.thread.deal.adapters.ListBannerViewHolderManager
import app.thread.viewholders.ListBannerViewHolder

/**
 * clickType 0 opens the banner of the clicked row and 1 hides it. The row's holder is the clicked
 * view's tag.
 */
class ListBannerClickListener(
    private val clickType: Int,
    private val viewHolderManager: ListBannerViewHolderManager
) : View.OnClickListener {

    override fun onClick(view: View) {
        val holder = view.tag as ListBannerViewHolder
        val listener = viewHolderManager.listener ?: return
        if (clickType == 0) {
            listener.onBannerSelected(holder.actionHelper, holder.bannersHash.orEmpty(), holder.analyticsIdentifier.orEmpty())
        } else {
            listener.onBannerHidden(holder.bannersHash.orEmpty(), holder.analyticsIdentifier.orEmpty())
        }
    }
}
