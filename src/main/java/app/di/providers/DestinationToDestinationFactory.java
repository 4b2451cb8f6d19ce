package app.di.providers;

import app.search.section.converter.Destination2EntityMapper;
import app.search.mapping.DestinationDisplayListMapperImpl;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds DestinationDisplayListMapperImpl around a Destination2EntityMapper.
 */
public final class DestinationToDestinationFactory implements Factory<DestinationDisplayListMapperImpl> {
  public final Provider<Destination2EntityMapper> destinationToDestinationEntityMapperProvider;

  public DestinationToDestinationFactory(
      Provider<Destination2EntityMapper> destinationToDestinationEntityMapperProvider) {
    this.destinationToDestinationEntityMapperProvider = destinationToDestinationEntityMapperProvider;
  }

  @Override
  public DestinationDisplayListMapperImpl get() {
    // Each call yields a separate mapper. The Destination2EntityMapper is whatever its provider returns
    // at that moment and may be shared.
    DestinationDisplayListMapperImpl mapper = new DestinationDisplayListMapperImpl(destinationToDestinationEntityMapperProvider.get());
    CoroutineUtils.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }
}
