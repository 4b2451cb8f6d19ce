/*
 * Dagger factory that produces a fresh CriteriaEntityListMapperImpl on each get(). The inner
 * LorlazaMessageDomainMapper is taken from its provider at call time, not when the factory is
 * constructed.
 */
package app.di.providers;

import app.search.section.converter.LorlazaMessageDomainMapper;
import app.search.mapping.CriteriaEntityListMapperImpl;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds CriteriaEntityListMapperImpl around a LorlazaMessageDomainMapper.
 */
public final class DestinationCriteriaFactory implements Factory<CriteriaEntityListMapperImpl> {
  /**
   * Holding a Provider instead of an instance defers resolving the inner mapper until get() and
   * repeats it on every call.
   */
  public final Provider<LorlazaMessageDomainMapper> destinationToCriteriaEntityMapperProvider;

  public DestinationCriteriaFactory(
      Provider<LorlazaMessageDomainMapper> destinationToCriteriaEntityMapperProvider) {
    this.destinationToCriteriaEntityMapperProvider = destinationToCriteriaEntityMapperProvider;
  }

  @Override
  public CriteriaEntityListMapperImpl get() {
    // Two calls yield two outer mappers. They share one inner mapper only when its binding returns
    // the same object.
    CriteriaEntityListMapperImpl mapper = new CriteriaEntityListMapperImpl(destinationToCriteriaEntityMapperProvider.get());
    CoroutineUtils.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }
}
