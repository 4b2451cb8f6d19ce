/*
 * Provides an ExplorationDefinitionListMapperImpl that wraps an ExplorationDefinitionEntityMapper.
 * The wrapped mapper is obtained from its provider during get(), and each call returns a newly
 * built list mapper.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.search.section.converter.ExplorationDefinitionEntityMapper;
import app.search.mapping.ExplorationDefinitionListMapperImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExplorationDefinitionEntityProvider implements Factory<ExplorationDefinitionListMapperImpl> {
    /**
     * Stored as a Provider so the element mapper is resolved on each get() call rather than once
     * at construction.
     */
    public final Provider<ExplorationDefinitionEntityMapper> destinationToExplorationDefinitionEntityMapperProvider;

    public ExplorationDefinitionEntityProvider(Provider<ExplorationDefinitionEntityMapper> destinationToExplorationDefinitionEntityMapperProvider) {
        this.destinationToExplorationDefinitionEntityMapperProvider = destinationToExplorationDefinitionEntityMapperProvider;
    }

    @Override
    public ExplorationDefinitionListMapperImpl get() {
        // The resolved element mapper is handed straight to the constructor; the factory keeps no
        // copy of it.
        ExplorationDefinitionListMapperImpl provideExplorationDefinitionEntityMapper = new ExplorationDefinitionListMapperImpl(this.destinationToExplorationDefinitionEntityMapperProvider.get());
        CoroutineUtils.checkNotNull(provideExplorationDefinitionEntityMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideExplorationDefinitionEntityMapper;
    }
}
