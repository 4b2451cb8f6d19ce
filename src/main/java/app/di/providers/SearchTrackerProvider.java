/*
 * Returns a new SearchCriteriaMapperImpl on each get(). The dependency-free provider is shared
 * through InstanceHolder.INSTANCE, which is created on the holder's first use.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import e.a.p.searchcriteria.SearchCriteriaMapperImpl;
import dagger.internal.Factory;

public final class SearchTrackerProvider implements Factory {

  public static final class InstanceHolder {
    public static final SearchTrackerProvider INSTANCE = new SearchTrackerProvider();
  }

  @Override
  public Object get() {
    // With no inputs, the results differ only by identity.
    SearchCriteriaMapperImpl searchCriteriaMapper = new SearchCriteriaMapperImpl();
    CoroutineUtils.checkNotNull(searchCriteriaMapper, "Cannot return null from a non-@Nullable @Provides method");
    return searchCriteriaMapper;
  }
}
