/*
 * Dagger factory that produces a LorlazaSubscriptionMapper, declared by its interface type, backed
 * by LorlazaSubscriptionMapperImpl.
 */
package app.di.providers;

import app.teldelor.mapping.LorlazaSubscriptionMapper;
import app.teldelor.mapping.LorlazaSubscriptionMapperImpl;
import app.teldelor.mapping.SubscriptionStatusMapper;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Wraps whatever SubscriptionStatusMapper is bound in a new LorlazaSubscriptionMapper on every
 * call.
 */
public final class LorlazaSubscriptionStatusFactory implements Factory<LorlazaSubscriptionMapper> {
  /**
   * Supplies the SubscriptionStatusMapper, resolved anew on every get().
   */
  public final Provider<SubscriptionStatusMapper> mapperProvider;

  public LorlazaSubscriptionStatusFactory(Provider<SubscriptionStatusMapper> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  @Override
  public LorlazaSubscriptionMapper get() {
    // Injection sites see only the LorlazaSubscriptionMapper interface, so the Impl can change
    // without touching them.
    LorlazaSubscriptionMapper mapper = new LorlazaSubscriptionMapperImpl(mapperProvider.get());
    CoroutineUtils.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }
}
