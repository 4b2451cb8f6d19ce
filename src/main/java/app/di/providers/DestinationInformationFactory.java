/*
 * Dagger factory that builds a new DestinationMapper around a teldelor
 * DestinationInformationMapper, the exact type ExplorationDefinitionApiFactory produces. Together
 * they form the chain ExplorationDefinitionMapper to DestinationInformationMapper to
 * DestinationMapper.
 */
package app.di.providers;

import app.teldelor.mapping.DestinationInformationMapper;
import app.teldelor.mapping.DestinationMapper;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DestinationInformationFactory implements Factory<DestinationMapper> {
  public final Provider<DestinationInformationMapper> destinationInformationMapperProvider;

  public DestinationInformationFactory(
      Provider<DestinationInformationMapper> destinationInformationMapperProvider) {
    this.destinationInformationMapperProvider = destinationInformationMapperProvider;
  }

  @Override
  public DestinationMapper get() {
    // The inner mapper is pulled from its provider at call time, so a new DestinationMapper may
    // wrap a shared or a fresh inner mapper, depending on its binding.
    DestinationMapper mapper = new DestinationMapper(destinationInformationMapperProvider.get());
    CoroutineUtils.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }
}
