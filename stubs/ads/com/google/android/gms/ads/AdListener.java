// Stand-in for Google Mobile Ads' AdListener (not served by the registries): the callbacks that an
// AdLoader of the stand-in calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
