/*
 * Provides a DestinationMapperImpl that wraps a DestinationInformationMapper. The wrapped mapper
 * comes from its provider during get(), and every call builds a new DestinationMapperImpl.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.mapper.DestinationMapperImpl;
import app.mapper.DestinationInformationMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentationDestinationInformationProvider implements Factory<DestinationMapperImpl> {
    /**
     * This is the app.mapper DestinationInformationMapper, not the app.data.mapper type used by
     * DestinationInformationProvider. It stays unresolved until a DestinationMapperImpl is
     * requested.
     */
    public final Provider<DestinationInformationMapper> domainDestinationInformationMapperProvider;

    public PresentationDestinationInformationProvider(Provider<DestinationInformationMapper> domainDestinationInformationMapperProvider) {
        this.domainDestinationInformationMapperProvider = domainDestinationInformationMapperProvider;
    }

    @Override
    public DestinationMapperImpl get() {
        DestinationMapperImpl providePresentationDestinationInformationMapper = new DestinationMapperImpl(this.domainDestinationInformationMapperProvider.get());
        CoroutineUtils.checkNotNull(providePresentationDestinationInformationMapper, "Cannot return null from a non-@Nullable @Provides method");
        return providePresentationDestinationInformationMapper;
    }
}
