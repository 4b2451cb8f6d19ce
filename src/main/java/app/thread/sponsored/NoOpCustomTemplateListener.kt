package app.thread.sponsored

import com.google.android.gms.ads.formats.NativeCustomTemplateAd

/**
 * Implementation of [NativeCustomTemplateAd.OnCustomClickListener] which
 * ignores custom clicks.
 */
internal object NoOpCustomTemplateListener: NativeCustomTemplateAd.OnCustomClickListener {
    /**
     * Both parameters are nullable and ignored, so no custom click has any effect.
     */
    override fun onCustomClick(
        ad: NativeCustomTemplateAd?,
        assetName: String?
    ) {
        // no-op
    }
}
