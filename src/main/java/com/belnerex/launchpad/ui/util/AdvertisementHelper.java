package com.belnerex.launchpad.ui.util;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.belnerex.launchpad.core.repositories.AppPreferencesRepository;
import com.belnerex.launchpad.utils.AppRouter;

/**
 * Stand-in for the ad views of the thread lists: ad services are not rebuilt here, so each ad slot
 * gets an empty view of no height and the list shows no ad.
 */
public final class AdvertisementHelper {

    private AdvertisementHelper() {
    }

    public static View createAdView(AppRouter.Screens screen, AppPreferencesRepository.DisplayType displayType,
                                    Context context, boolean alternate) {
        FrameLayout adView = new FrameLayout(context);
        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
        return adView;
    }
}
