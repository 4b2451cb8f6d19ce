/*
 * Dagger factory that builds a new DestinationInformationToDomainMapper on every get(), around the
 * ExplorationDefinitionMapper from app.data.mapper.
 */
package app.di.providers;

import app.data.mapper.ExplorationDefinitionMapper;
import app.data.mapper.DestinationInformationToDomainMapper;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DataExplorationDefinitionFactory implements Factory<DestinationInformationToDomainMapper> {
  /**
   * This provider is typed with app.data.mapper.ExplorationDefinitionMapper, which is a different
   * type from the same-named mappers used by the search and teldelor factories.
   */
  public final Provider<ExplorationDefinitionMapper> dataExplorationDefinitionMapperProvider;

  public DataExplorationDefinitionFactory(
      Provider<ExplorationDefinitionMapper> dataExplorationDefinitionMapperProvider) {
    this.dataExplorationDefinitionMapperProvider = dataExplorationDefinitionMapperProvider;
  }

  @Override
  public DestinationInformationToDomainMapper get() {
    // The inner mapper is whatever the provider returns on this call, so one inner instance may
    // end up inside many outer mappers.
    DestinationInformationToDomainMapper mapper = new DestinationInformationToDomainMapper(dataExplorationDefinitionMapperProvider.get());
    CoroutineUtils.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }
}
