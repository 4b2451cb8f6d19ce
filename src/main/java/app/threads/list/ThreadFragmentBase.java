/*
 * Supplies thread lists built on MixedCursorAdapter with two banner section delegates in a fixed
 * order, first banner then additional banner. Each delegate is told whether feed tabs are shown.
 */
package app.threads.list;

import adapters.MixedCursorAdapter;
import app.feed.delegates.AdditionalBannerDelegate;
import app.feed.delegates.FirstBannerDelegate;
import app.threads.adapter.base.SectionedAdapter;

public abstract class ThreadFragmentBase<A extends MixedCursorAdapter> extends ThreadListFragment<A> {
    @Override
    public SectionedAdapter[] getItemDecorations(boolean showsFeedTabs) {
        SectionedAdapter firstBannerDelegate = new FirstBannerDelegate(showsFeedTabs);
        SectionedAdapter additionalBannerDelegate = new AdditionalBannerDelegate(showsFeedTabs);
        return new SectionedAdapter[]{firstBannerDelegate, additionalBannerDelegate};
    }
}
