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
import e.g.b.e.a.e_2
import e.g.b.e.a.f
import e.g.b.e.a.h

class BannerAdDelegate :
    AdapterDelegate<BannerAdDelegate.BannerViewHolder, AdsDisplayModel>(
        layoutRes = LayoutIds.item_ad_banner_thread
    ) {

    override fun getViewType(): Int = IdRes.adapter_delegate_view_type_ad

    override fun createViewHolder(view: View): BannerViewHolder = BannerViewHolder(view)

    override fun bindViewHolder(viewHolder: BannerViewHolder, displayModel: AdsDisplayModel) {
        val adRequestBuilder = e_2.a()
        // AdMob reads the "npa" = "1" extra as a request for non-personalised ads, so it is added
        // only without consent.
        if (!displayModel.arePersonalisedAdsEnabled)
            adRequestBuilder.a(AdMobAdapter::class.java, nonPersonalisedAdsExtras)

        // Loads the built ad request into the banner view
        viewHolder.adView?.let { it.a.zza(adRequestBuilder.b().a) }
    }

    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adView: h?

        init {
            val adViewContainer = itemView.findViewById<ViewGroup>(IdRes.ad_view_container)
            val adView = h(itemView.context)
            adView.setAdUnitId(itemView.context.getString(StringResources.banner_ad_unit_id_threads))
            val displayMetrics = adViewContainer.context.resources.displayMetrics
            // Measured here, before any layout pass, so the item's width is known when the holder
            // is created.
            adViewContainer.measure(makeMeasureSpec(displayMetrics.widthPixels, MeasureSpec.EXACTLY),
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            // Usable width minus both margins. The cast throws unless the container has
            // RecyclerView.LayoutParams.
            val px = adViewContainer.measuredWidth -
                    (adViewContainer.layoutParams as RecyclerView.LayoutParams).leftMargin -
                    (adViewContainer.layoutParams as RecyclerView.LayoutParams).rightMargin
            // Example: 1080 px minus 24 + 24 margins is 1032 px; at density 3 that is 344 dp. The
            // result truncates.
            val dp = (px / displayMetrics.density).toInt()
            val adSize = f.a(adViewContainer.context, dp)
            adView.setAdSize(adSize)
            this.adView = adView
            adViewContainer.addView(this.adView)
        }
    }

    companion object {
        /**
         * One shared bundle is reused for every non-personalised request.
         */
        private val nonPersonalisedAdsExtras = bundleOf("npa" to "1")
    }
}
