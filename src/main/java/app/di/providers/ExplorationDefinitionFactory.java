/*
 * Dagger factory that creates a fresh ExplorationDefinitionMapperImpl on each get(), around the
 * ExplorationDefinitionDomainMapper from app.search.section.converter.
 */
package app.di.providers;

import app.search.section.converter.ExplorationDefinitionDomainMapper;
import app.search.section.converter.ExplorationDefinitionMapperImpl;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExplorationDefinitionFactory implements Factory<ExplorationDefinitionMapperImpl> {
  /**
   * Holding a Provider lets the inner domain mapper be resolved lazily on each get(), rather than
   * once when this factory is built.
   */
  public final Provider<ExplorationDefinitionDomainMapper> explorationDefinitionEntityProvider;

  public ExplorationDefinitionFactory(
      Provider<ExplorationDefinitionDomainMapper> explorationDefinitionEntityProvider) {
    this.explorationDefinitionEntityProvider = explorationDefinitionEntityProvider;
  }

  @Override
  public ExplorationDefinitionMapperImpl get() {
    // The concrete Impl class is returned, so injection sites depend on
    // ExplorationDefinitionMapperImpl directly.
    ExplorationDefinitionMapperImpl mapper = new ExplorationDefinitionMapperImpl(explorationDefinitionEntityProvider.get());
    CoroutineUtils.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }
}
