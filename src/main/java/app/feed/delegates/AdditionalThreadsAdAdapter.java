/*
 * Declares the additional-threads banner as the one view type its base adapter serves, while
 * AdBannerDelegateBase does the placement and also receives the non-personalized flag.
 */
package app.feed.delegates;

import com.belnerex.pelando.R;

public class AdditionalThreadsAdAdapter extends AdBannerDelegateBase {

    public AdditionalThreadsAdAdapter(boolean nonPersonalizedOnly) {
        super(14,15,Integer.MAX_VALUE, nonPersonalizedOnly);
    }

    @Override
    public boolean isViewTypeOwned(int viewType) {
        return viewType == R.id.view_type_banner_ad_threads_additional;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return R.id.view_type_banner_ad_threads_additional;
    }
}
