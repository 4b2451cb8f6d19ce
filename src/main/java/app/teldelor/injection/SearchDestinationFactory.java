/*
 * Builds a new SearchSectionItemMapper on each get() from the DestinationMapper the provider
 * supplies.
 */
package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.common.coroutine.CoroutineUtils;
import app.data.mapper.DestinationMapper;
import app.search.mapper.SearchSectionItemMapper;
import kotlin.jvm.internal.Intrinsics;

public final class SearchDestinationFactory implements Factory {

    /**
     * This is the only input, and each call asks the provider again instead of holding on to a
     * mapper.
     */
    public final Provider<DestinationMapper> destinationMapperProvider;

    public SearchDestinationFactory(Provider<DestinationMapper> destinationMapperProvider) {
        this.destinationMapperProvider = destinationMapperProvider;
    }

    @Override
    public Object get() {
        DestinationMapper destinationMapper = this.destinationMapperProvider.get();

        // A null mapper is rejected here, with "destinationMapper" in the message, before
        // SearchSectionItemMapper is made.
        Intrinsics.checkNotNullParameter(destinationMapper, "destinationMapper");
        SearchSectionItemMapper searchSectionItemMapper = new SearchSectionItemMapper(destinationMapper);

        CoroutineUtils.checkNotNull(searchSectionItemMapper, "Cannot return null from a non-@Nullable @Provides method");

        return searchSectionItemMapper;
    }
}
