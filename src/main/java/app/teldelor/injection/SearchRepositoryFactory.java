/*
 * Assembles a SearchHistoryLocalDataStoreImpl on each get() from seven inputs: four types from
 * app.data.dao, a Clock and two mappers. Every provider is called once per get(), in field order,
 * before any null check, so a provider that throws stops the build before later providers are
 * asked. The values are then null-checked and passed to the constructor in that same order.
 * Several field names describe something other than their declared type, and the types are what
 * gets injected.
 */
package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.common.coroutine.CoroutineUtils;
import app.search.history2.SearchHistoryLocalDataStoreImpl;
import app.search.section.converter.DisplayTemplateMapper;
import app.data.dao.BannerDao;
import app.data.dao.SearchHistoryRepository;
import app.data.dao.SectionItemDao;
import app.data.dao.ThreadLookupDao;
import app.search.mapping.SearchResultsMapper;
import app.result.Clock;
import kotlin.jvm.internal.Intrinsics;

public final class SearchRepositoryFactory implements Factory {
    /**
     * This field is typed SearchHistoryRepository, though it is named as a DAO, and it fills the
     * first constructor slot.
     */
    public final Provider<SearchHistoryRepository> searchHistoryDaoProvider;

    public final Provider<SectionItemDao> searchSuggestionSectionItemDaoProvider;

    /**
     * It yields a BannerDao; the destination wording exists only in the name.
     */
    public final Provider<BannerDao> destinationDaoProvider;

    /**
     * It yields a ThreadLookupDao, which is passed fourth to the store.
     */
    public final Provider<ThreadLookupDao> ocularOnClickEventDaoProvider;

    /**
     * It supplies the Clock, so the time source handed to the store changes by rebinding this
     * provider.
     */
    public final Provider<Clock> timeProviderProvider;

    public final Provider<DisplayTemplateMapper> searchDisplayToEntityMapperProvider;

    /**
     * It yields a SearchResultsMapper, which is passed last.
     */
    public final Provider<SearchResultsMapper> searchHistoryItemTransformerProvider;

    public SearchRepositoryFactory(Provider<SearchHistoryRepository> searchHistoryDaoProvider, Provider<SectionItemDao> searchSuggestionSectionItemDaoProvider, Provider<BannerDao> destinationDaoProvider, Provider<ThreadLookupDao> ocularOnClickEventDaoProvider, Provider<Clock> timeProviderProvider, Provider<DisplayTemplateMapper> searchDisplayToEntityMapperProvider, Provider<SearchResultsMapper> searchHistoryItemTransformerProvider) {
        this.searchHistoryDaoProvider = searchHistoryDaoProvider;
        this.searchSuggestionSectionItemDaoProvider = searchSuggestionSectionItemDaoProvider;
        this.destinationDaoProvider = destinationDaoProvider;
        this.ocularOnClickEventDaoProvider = ocularOnClickEventDaoProvider;
        this.timeProviderProvider = timeProviderProvider;
        this.searchDisplayToEntityMapperProvider = searchDisplayToEntityMapperProvider;
        this.searchHistoryItemTransformerProvider = searchHistoryItemTransformerProvider;
    }

    @Override
    public Object get() {
        SearchHistoryRepository searchHistoryDao = this.searchHistoryDaoProvider.get();

        SectionItemDao searchSuggestionSectionItemDao = this.searchSuggestionSectionItemDaoProvider.get();

        BannerDao destinationDao = this.destinationDaoProvider.get();

        ThreadLookupDao ocularOnClickEventDao = this.ocularOnClickEventDaoProvider.get();

        Clock timeProvider = this.timeProviderProvider.get();

        DisplayTemplateMapper searchDisplayToEntityMapper = this.searchDisplayToEntityMapperProvider.get();

        SearchResultsMapper searchItemAndChildTransformer = this.searchHistoryItemTransformerProvider.get();

        Intrinsics.checkNotNullParameter(searchHistoryDao, "searchHistoryDao");
        Intrinsics.checkNotNullParameter(searchSuggestionSectionItemDao, "searchSuggestionSectionItemDao");
        Intrinsics.checkNotNullParameter(destinationDao, "destinationDao");
        Intrinsics.checkNotNullParameter(ocularOnClickEventDao, "ocularOnClickEventDao");
        Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
        // The labels for the two mappers differ from the local variable names, and a null failure
        // reports the label. For example, it reports "searchDisplayToSearchDisplayEntityMapper",
        // not "searchDisplayToEntityMapper".
        Intrinsics.checkNotNullParameter(searchDisplayToEntityMapper, "searchDisplayToSearchDisplayEntityMapper");
        Intrinsics.checkNotNullParameter(searchItemAndChildTransformer, "searchHistoryItemAndChildrenToSearchSectionItemTransformer");
        // Each argument sits in the same position as its field and its null check. Adding an input
        // therefore means touching the field, the constructor, the resolution step, the check and
        // this call.
        SearchHistoryLocalDataStoreImpl searchHistoryLocalDataStoreImpl = new SearchHistoryLocalDataStoreImpl(searchHistoryDao, searchSuggestionSectionItemDao, destinationDao, ocularOnClickEventDao, timeProvider, searchDisplayToEntityMapper, searchItemAndChildTransformer);

        CoroutineUtils.checkNotNull(searchHistoryLocalDataStoreImpl, "Cannot return null from a non-@Nullable @Provides method");

        return searchHistoryLocalDataStoreImpl;
    }
}
