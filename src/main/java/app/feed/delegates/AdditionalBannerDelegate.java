/*
 * Interval ad banner with its own view type, built with interval 14, resolver key 15 and an
 * initial offset of Integer.MAX_VALUE.
 */
package app.feed.delegates;

import com.belnerex.pelando.R;

public class AdditionalBannerDelegate extends AdBannerDelegateBase {
    public AdditionalBannerDelegate(boolean customTargeting) {
        super(14, 15, Integer.MAX_VALUE, customTargeting);
    }

    /**
     * Lifts maxSections to compute the count two positions back, then resets maxSections from the
     * span size at position + count - 1.
     */
    @Override public int getSpanCountAt(int position) {
        maxSections = Integer.MAX_VALUE;
        final int count = super.getSpanCountAt(position - 1 - 1);
        maxSections = getSpanSize(position + count - 1, position + count - 1);
        return count;
    }

    @Override public int getItemViewType(int position) { return R.id.view_type_banner_ad_threads_additional; }

    @Override public int getViewTypeCount() { return 2; }

    @Override public boolean isViewTypeOwned(int viewType) { return viewType == R.id.view_type_banner_ad_threads_additional; }
}
