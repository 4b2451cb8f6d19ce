/*
 * Provides a SearchSectionItemsMapperImpl composed of three mappers: SearchDisplayMapper,
 * DestinationMapper and OcularOnClickEventMapper. Each one is resolved from its provider inside
 * get(), and a new composite is built per call.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.mapping.DestinationMapper;
import app.teldelor.mapping.OcularOnClickEventMapper;
import app.teldelor.mapping.SearchDisplayMapper;
import app.teldelor.mapping.SearchSectionItemsMapperImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchDisplayApiRepresentationProvider implements Factory<SearchSectionItemsMapperImpl> {
    /**
     * The fields are declared in a different order from the constructor parameters; the
     * constructor assigns each field by name, so field order has no effect.
     */
    public final Provider<DestinationMapper> destinationApiRepresentationMapperProvider;
    public final Provider<OcularOnClickEventMapper> ocularOnClickEventApiRepresentationMapperProvider;
    public final Provider<SearchDisplayMapper> searchDisplayApiRepresentationMapperProvider;

    /**
     * Parameter order is search display, then destination, then click-event mapper; get() passes
     * the resolved mappers to SearchSectionItemsMapperImpl in this same order.
     */
    public SearchDisplayApiRepresentationProvider(Provider<SearchDisplayMapper> searchDisplayApiRepresentationMapperProvider, Provider<DestinationMapper> destinationApiRepresentationMapperProvider, Provider<OcularOnClickEventMapper> ocularOnClickEventApiRepresentationMapperProvider) {
        this.searchDisplayApiRepresentationMapperProvider = searchDisplayApiRepresentationMapperProvider;
        this.destinationApiRepresentationMapperProvider = destinationApiRepresentationMapperProvider;
        this.ocularOnClickEventApiRepresentationMapperProvider = ocularOnClickEventApiRepresentationMapperProvider;
    }

    @Override
    public SearchSectionItemsMapperImpl get() {
        // Java evaluates these arguments left to right, so the three providers are called in
        // constructor order.
        SearchSectionItemsMapperImpl provideSearchSectionItemsApiRepresentationMapper = new SearchSectionItemsMapperImpl(this.searchDisplayApiRepresentationMapperProvider.get(), this.destinationApiRepresentationMapperProvider.get(), this.ocularOnClickEventApiRepresentationMapperProvider.get());
        CoroutineUtils.checkNotNull(provideSearchSectionItemsApiRepresentationMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideSearchSectionItemsApiRepresentationMapper;
    }
}
