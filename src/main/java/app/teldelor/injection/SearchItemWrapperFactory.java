/*
 * Builds a new SearchSectionMapper on each get() over the SectionItemMapper from the provider.
 */
package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.common.coroutine.CoroutineUtils;
import app.search.mapper.SearchSectionMapper;
import app.search.mapper.SectionItemMapper;
import kotlin.jvm.internal.Intrinsics;

public final class SearchItemWrapperFactory implements Factory {

    /**
     * This is the same SectionItemMapper type that SearchHistoryStoreFactory consumes, but each
     * factory asks its own provider.
     */
    public final Provider<SectionItemMapper> itemMapperProvider;

    public SearchItemWrapperFactory(Provider<SectionItemMapper> itemMapperProvider) {
        this.itemMapperProvider = itemMapperProvider;
    }

    @Override
    public Object get() {
        SectionItemMapper itemMapper = this.itemMapperProvider.get();

        // A null mapper stops construction here and is reported as "itemMapper".
        Intrinsics.checkNotNullParameter(itemMapper, "itemMapper");
        // The section mapper receives the item mapper as its only constructor argument.
        SearchSectionMapper searchSectionMapper = new SearchSectionMapper(itemMapper);

        CoroutineUtils.checkNotNull(searchSectionMapper, "Cannot return null from a non-@Nullable @Provides method");

        return searchSectionMapper;
    }
}
