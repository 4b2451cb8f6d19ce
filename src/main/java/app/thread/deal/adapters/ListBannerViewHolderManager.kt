/*
 * Holds what ListBannerAdapter shares across all rows: the inflater, the Glide request manager,
 * the tablet-image switch and an optional listener for banner selection and hiding.
 */
package app.thread.deal.adapters

import android.view.LayoutInflater
import app.feed.model.Destination
import com.bumptech.glide.RequestManager

class ListBannerViewHolderManager(val layoutInflater: LayoutInflater,
                                  val requestManager: RequestManager,
                                  val useTabletImages: Boolean,
                                  val listener: BannerListener?) {
    interface BannerListener {
        fun onBannerSelected(actionHelper: Destination, bannersHash: String, analyticsIdentifier: String)
        fun onBannerHidden(bannersHash: String, analyticsIdentifier: String)
    }
}
