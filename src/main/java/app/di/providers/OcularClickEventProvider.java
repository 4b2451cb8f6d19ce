/*
 * Wraps the ThreadLookupDao from the injected provider in a new EventDataSourceImpl on each get().
 * A null DAO is rejected by the Kotlin parameter check, which reports it under the label
 * ocularOnClickEventDao.
 */
package app.di.providers;

import app.analytics2.EventDataSourceImpl;
import app.data.dao.ThreadLookupDao;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class OcularClickEventProvider implements Factory {

  /**
   * Queried once per get(); this provider does not keep the DAO that it returns.
   */
  public final Provider<ThreadLookupDao> ocularOnClickEventDaoProvider;

  public OcularClickEventProvider(Provider<ThreadLookupDao> ocularOnClickEventDaoProvider) {
    this.ocularOnClickEventDaoProvider = ocularOnClickEventDaoProvider;
  }

  @Override
  public Object get() {
    ThreadLookupDao ocularOnClickEventDao = ocularOnClickEventDaoProvider.get();
    Intrinsics.checkNotNullParameter(ocularOnClickEventDao, "ocularOnClickEventDao");
    EventDataSourceImpl eventDataSource = new EventDataSourceImpl(ocularOnClickEventDao);
    CoroutineUtils.checkNotNull(eventDataSource, "Cannot return null from a non-@Nullable @Provides method");
    return eventDataSource;
  }
}
