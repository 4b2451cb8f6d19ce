/*
 * Initializes the Mobile Ads SDK after the base application setup, with the app ID read from
 * string resources.
 */
package com.pelnono.apps.android.app;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.belnerex.pelando.R;

import app.core.BaseApplication;

public class PepperApplication extends BaseApplication {

    @Override public void onCreate() {
        super.onCreate();

        Context context = getApplicationContext();
        String adMobAppId = getString(R.string.ad_mob_app_id);

        MobileAds.initialize(context, adMobAppId, null);
    }

}
