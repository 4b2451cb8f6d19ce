/*
 * Provides a DestinationInformationMapperImpl built around an ExplorationDefinitionMapper. The
 * inner mapper is taken from its provider inside get(), and each call constructs a new
 * DestinationInformationMapperImpl.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.mapper.DestinationInformationMapperImpl;
import app.mapper.ExplorationDefinitionMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentationExplorationDefinitionProvider implements Factory<DestinationInformationMapperImpl> {
    /**
     * Deferred until get(), so constructing this factory does not construct the
     * ExplorationDefinitionMapper.
     */
    public final Provider<ExplorationDefinitionMapper> domainExplorationDefinitionToPresentationMapperProvider;

    public PresentationExplorationDefinitionProvider(Provider<ExplorationDefinitionMapper> domainExplorationDefinitionToPresentationMapperProvider) {
        this.domainExplorationDefinitionToPresentationMapperProvider = domainExplorationDefinitionToPresentationMapperProvider;
    }

    @Override
    public DestinationInformationMapperImpl get() {
        // The mapper obtained here is passed straight into the constructor and is not kept by the
        // factory.
        DestinationInformationMapperImpl providePresentationExplorationDefinitionMapper = new DestinationInformationMapperImpl(this.domainExplorationDefinitionToPresentationMapperProvider.get());
        CoroutineUtils.checkNotNull(providePresentationExplorationDefinitionMapper, "Cannot return null from a non-@Nullable @Provides method");
        return providePresentationExplorationDefinitionMapper;
    }
}
