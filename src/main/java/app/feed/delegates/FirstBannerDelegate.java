/*
 * Ad banner row with its own view type, a FixedSectionAdapter given 0, unlike the interval-placed
 * banners built on AdBannerDelegateBase. Its AdMobLoader uses the same banner row layout and
 * creates the holder, and loadAd is called on every bind.
 */
package app.feed.delegates;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.threads.adapter.base.FixedSectionAdapter;
import app.thread.viewholders.AdHolder;
import e.a.d.a.t.e.h1.admob.AdMobLoader;

public class FirstBannerDelegate extends FixedSectionAdapter {
    /**
     * Public and not final, so it can be replaced after construction.
     */
    public AdMobLoader bannerDelegate;

    public FirstBannerDelegate(boolean customTargeting) {
        super(0);
        this.bannerDelegate = new AdMobLoader(R.layout.row_ad_banner_thread, customTargeting);
    }

    @Override public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AdHolder adHolder = (AdHolder)holder;
        bannerDelegate.loadAd(adHolder);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return bannerDelegate.createAdHolder(parent);
    }

    @Override public int getItemViewType(int position) { return R.id.view_type_banner_ad_threads_first; }

    @Override public boolean isViewTypeOwned(int viewType) { return viewType == R.id.view_type_banner_ad_threads_first; }

    @Override public int getViewTypeCount() { return 5; }
}
