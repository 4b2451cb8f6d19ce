/*
 * Gives every subclass the same item decoration: one UserThreadsAdAdapter, built anew on each call
 * and set up for the tablet or phone layout.
 */
package app.threads.list;

import adapters.MixedCursorAdapter;
import app.feed.delegates.UserThreadsAdAdapter;
import app.threads.adapter.base.SectionedAdapter;

public abstract class FilterSectionsFragment<A extends MixedCursorAdapter> extends UserThreadsFragmentBase<A> {

    @Override
    public SectionedAdapter[] getItemDecorations(boolean isTabletLayout) {
        return new SectionedAdapter[] {
                new UserThreadsAdAdapter(isTabletLayout)
        };
    }
}
