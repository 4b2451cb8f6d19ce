/*
 * Gives every subclass's list one item decoration, AdditionalThreadsAdAdapter, built with the
 * caller's showRef flag.
 */
package app.threads.list;

import adapters.MixedCursorAdapter;
import app.feed.delegates.AdditionalThreadsAdAdapter;
import app.threads.adapter.base.SectionedAdapter;

public abstract class ThreadListBaseFragment<A extends MixedCursorAdapter>
  extends ThreadSearchResultsFragment<A> {

  @Override
  public SectionedAdapter[] getItemDecorations(boolean showRef) {
    return new SectionedAdapter[]{
      new AdditionalThreadsAdAdapter(showRef),
    };
  }
}
