/*
 * Dagger factory that produces a new DestinationUrlEntityListMapperImpl on each get(), wrapped
 * around the DestinationUrlListMapper its provider returns at that moment.
 */
package app.di.providers;

import app.search.section.converter.DestinationUrlListMapper;
import app.search.mapping.DestinationUrlEntityListMapperImpl;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds DestinationUrlEntityListMapperImpl around a DestinationUrlListMapper.
 */
public final class DestinationUrlFactory implements Factory<DestinationUrlEntityListMapperImpl> {
  /**
   * Holding a Provider defers resolving the inner mapper until get(). Constructing this factory
   * does not create the inner mapper.
   */
  public final Provider<DestinationUrlListMapper> destinationToDestinationUrlEntityMapperProvider;

  public DestinationUrlFactory(
      Provider<DestinationUrlListMapper> destinationToDestinationUrlEntityMapperProvider) {
    this.destinationToDestinationUrlEntityMapperProvider = destinationToDestinationUrlEntityMapperProvider;
  }

  @Override
  public DestinationUrlEntityListMapperImpl get() {
    // Repeated calls create separate outer mappers, which share an inner mapper only if its
    // binding returns one shared instance.
    DestinationUrlEntityListMapperImpl mapper = new DestinationUrlEntityListMapperImpl(destinationToDestinationUrlEntityMapperProvider.get());
    CoroutineUtils.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }
}
