// Stand-in for Google Mobile Ads' NativeCustomTemplateAd (not served by the registries): the
// stand-in's AdLoader loads none, so no instance is made; the type and its listeners are what the
// app's code names.
package com.google.android.gms.ads.formats;

public interface NativeCustomTemplateAd {
    CharSequence getText(String assetName);

    void recordImpression();

    void performClick(String assetName);

    void destroy();

    interface OnCustomTemplateAdLoadedListener {
        void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad);
    }

    interface OnCustomClickListener {
        void onCustomClick(NativeCustomTemplateAd ad, String assetName);
    }
}
