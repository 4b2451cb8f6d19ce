/*
 * Base class for feed rows that show ad banners placed by interval. The superclass gets the
 * interval, resolver key and initial offset. One AdMobLoader per delegate, built with the banner
 * row layout, creates each holder and loads an ad into it on every bind.
 */
package app.feed.delegates;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.threads.adapter.base.IntervalSectionAdapter;
import app.thread.viewholders.AdHolder;
import e.a.d.a.t.e.h1.admob.AdMobLoader;

public abstract class AdBannerDelegateBase extends IntervalSectionAdapter {
    public AdMobLoader adDelegate;

    public AdBannerDelegateBase(int interval, int resolverKey, int initialOffset, boolean customTargeting) {
        super(interval, resolverKey, initialOffset);
        adDelegate = new AdMobLoader(R.layout.row_ad_banner_thread, customTargeting);
    }

    @Override public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AdHolder adHolder = (AdHolder)holder;
        adDelegate.loadAd(adHolder);
    }

    /**
     * Ids come from the shared resolver under this section's key, so they stay stable per
     * position.
     */
    @Override public long getItemId(int position) { return resolver.getStableId(resolverKey, position); }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adDelegate.createAdHolder(parent);
    }
}
