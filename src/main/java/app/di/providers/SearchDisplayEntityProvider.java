/*
 * Provides a SearchDisplayListMapperImpl wrapping a DisplayTemplateMapper that is fetched from its
 * provider inside get(); each call returns a newly built list mapper.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.search.section.converter.DisplayTemplateMapper;
import app.search.mapping.SearchDisplayListMapperImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchDisplayEntityProvider implements Factory<SearchDisplayListMapperImpl> {
    /**
     * Held unresolved, so no DisplayTemplateMapper is built until get() runs.
     */
    public final Provider<DisplayTemplateMapper> searchDisplayToSearchDisplayEntityMapperProvider;

    public SearchDisplayEntityProvider(Provider<DisplayTemplateMapper> searchDisplayToSearchDisplayEntityMapperProvider) {
        this.searchDisplayToSearchDisplayEntityMapperProvider = searchDisplayToSearchDisplayEntityMapperProvider;
    }

    @Override
    public SearchDisplayListMapperImpl get() {
        // The resolved DisplayTemplateMapper goes straight into the new list mapper; this factory
        // keeps no reference to it.
        SearchDisplayListMapperImpl provideSeachDisplayEntityMapper = new SearchDisplayListMapperImpl(this.searchDisplayToSearchDisplayEntityMapperProvider.get());
        CoroutineUtils.checkNotNull(provideSeachDisplayEntityMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideSeachDisplayEntityMapper;
    }
}
