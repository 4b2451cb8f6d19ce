/*
 * Dagger factory that builds a new teldelor DestinationInformationMapper around a teldelor
 * ExplorationDefinitionMapper. DestinationInformationFactory then consumes the result as its
 * input.
 */
package app.di.providers;

import app.teldelor.mapping.DestinationInformationMapper;
import app.teldelor.mapping.ExplorationDefinitionMapper;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExplorationDefinitionApiFactory implements Factory<DestinationInformationMapper> {
  /**
   * Typed with app.teldelor.mapping.ExplorationDefinitionMapper, one of three same-named mapper
   * types used across these factories.
   */
  public final Provider<ExplorationDefinitionMapper> explorationDefinitionApiMapperProvider;

  public ExplorationDefinitionApiFactory(
      Provider<ExplorationDefinitionMapper> explorationDefinitionApiMapperProvider) {
    this.explorationDefinitionApiMapperProvider = explorationDefinitionApiMapperProvider;
  }

  @Override
  public DestinationInformationMapper get() {
    // Each get() resolves the inner mapper again and wraps it in a new outer mapper. Nothing is
    // cached.
    DestinationInformationMapper mapper = new DestinationInformationMapper(explorationDefinitionApiMapperProvider.get());
    CoroutineUtils.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }
}
