/*
 * Puts an ad row into a sectioned thread list. Every position reports the one comment-banner view
 * type. Holders come from the adBanner loader, and binding hands each holder back to that loader
 * to load an ad into it. The fixed position passed up is Integer.MAX_VALUE, so the base class's
 * isSectionPosition matches only that index.
 */
package app.feed.delegates;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import adapters.BaseThreadsAdapter;
import app.thread.viewholders.AdHolder;
import e.a.d.a.t.e.h1.admob.AdMobLoader;
import app.threads.adapter.base.FixedSectionAdapter;

public class AdBannerThreadAdapter extends FixedSectionAdapter implements BaseThreadsAdapter.Listener {
    public AdMobLoader adBanner;

    public AdBannerThreadAdapter(boolean nonPersonalizedOnly) {
        super(Integer.MAX_VALUE);

        adBanner = new AdMobLoader(R.layout.row_ad_banner_thread, nonPersonalizedOnly);
    }

    @Override
    public boolean isViewTypeOwned(int viewType) {
        return viewType == R.id.view_type_banner_ad_thread_comments;
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        return R.id.view_type_banner_ad_thread_comments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adBanner.createAdHolder(parent);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdHolder adHolder = (AdHolder)holder;
        // The cast holds because onCreateViewHolder takes every holder from this same loader's
        // createAdHolder.
        adBanner.loadAd(adHolder);
    }
}
