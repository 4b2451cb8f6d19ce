/*
 * Shows a banner ad as a list item: the view holder builds an AdView sized to the item's width,
 * and each bind sends it a new ad request. Sizing and ad unit are fixed once per holder at
 * creation. Binding only chooses, from the display model, whether to add the non-personalised
 * extras.
 */
package app.ads.banner

import android.view.View
import android.view.View.MeasureSpec
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.adapter.delegate.AdapterDelegate
import app.resource.IdRes
import app.resource.LayoutIds
import app.resource.StringResources
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class BannerAdDelegate :
    AdapterDelegate<BannerAdDelegate.BannerViewHolder, AdsDisplayModel>(
        layoutResId = LayoutIds.item_ad_banner_thread
    ) {

    override fun getViewType(): Int = IdRes.adapter_delegate_view_type_ad

    override fun createViewHolder(view: View): BannerViewHolder = BannerViewHolder(view)

    override fun bindViewHolder(viewHolder: BannerViewHolder, displayModel: AdsDisplayModel) {
        val adRequestBuilder = AdRequest.Builder()
        // When personalised ads are off, the shared extras bundle is attached for the AdMob
        // adapter; otherwise the request is sent without extras.
        if (!displayModel.arePersonalisedAdsEnabled)
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, nonPersonalisedAdsExtras)

        // Loads the built ad request into the banner view
        viewHolder.adView?.let { it.loadAd(adRequestBuilder.build()) }
    }

    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adView: AdView?

        init {
            val adViewContainer = itemView.findViewById<ViewGroup>(IdRes.ad_view_container)
            val adView = AdView(itemView.context)
            adView.setAdUnitId(itemView.context.getString(StringResources.banner_ad_unit_id_threads))
            val displayMetrics = adViewContainer.context.resources.displayMetrics
            // The holder is built before layout, so the width comes from measuring the container
            // at exactly the screen width, with its height left free.
            adViewContainer.measure(makeMeasureSpec(displayMetrics.widthPixels, MeasureSpec.EXACTLY),
                    makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            // The casts need the container's layout params to be RecyclerView ones, which holds
            // only while it is the view added to the list; otherwise they throw
            // ClassCastException.
            val px = adViewContainer.measuredWidth -
                    (adViewContainer.layoutParams as RecyclerView.LayoutParams).leftMargin -
                    (adViewContainer.layoutParams as RecyclerView.LayoutParams).rightMargin
            // Float division, then truncation: 1080 px with 16 px margins at density 2.625 gives
            // 1048 px and 399.2, so 399 dp.
            val dp = (px / displayMetrics.density).toInt()
            val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(adViewContainer.context, dp)
            adView.setAdSize(adSize)
            this.adView = adView
            adViewContainer.addView(this.adView)
        }
    }

    companion object {
        private val nonPersonalisedAdsExtras = bundleOf("npa" to "1")
    }

    /** Builds the delegate of a list's ad banners. */
    class Factory {
        fun create() = BannerAdDelegate()
    }
}
