/*
 * Works like the additional-threads ad adapter, but claims the user-threads banner view type, so a
 * list can tell the two ad rows apart.
 */
package app.feed.delegates;

import com.belnerex.pelando.R;

public class UserThreadsAdAdapter extends AdBannerDelegateBase {
    public UserThreadsAdAdapter(boolean nonPersonalizedOnly) {
        super(14, 15, Integer.MAX_VALUE, nonPersonalizedOnly);
    }

    @Override
    public boolean isViewTypeOwned(int viewType) {
        return viewType == R.id.view_type_banner_ad_user_threads;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return R.id.view_type_banner_ad_user_threads;
    }
}
