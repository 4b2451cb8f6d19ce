package app.teldelor.injection;

import app.common.coroutine.CoroutineUtils;
import app.search.history2.SearchHistoryLocalDataStoreImpl;
import app.search.section.converter.DisplayTemplateMapper;
import app.data.dao.BannerDao;
import app.core.database.dao.SearchHistoryDao;
import app.data.dao.SectionItemDao;
import app.data.dao.ThreadLookupDao;
import app.search.mapping.SearchResultsMapper;
import app.result.Clock;
import t.p.c.i;

/**
 * Despite its name this yields a SearchHistoryLocalDataStoreImpl built from four DAOs, a clock and
 * two mappers. Several field names do not match their types: destinationDaoProvider holds a
 * BannerDao, ocularOnClickEventDaoProvider a ThreadLookupDao, and timeProviderProvider a Clock.
 * The types are what gets wired.
 */
public final class SearchRepositoryFactory implements r.b.b {
    public final s.a.a<SearchHistoryDao> searchHistoryDaoProvider;

    public final s.a.a<SectionItemDao> searchSuggestionSectionItemDaoProvider;

    public final s.a.a<BannerDao> destinationDaoProvider;

    public final s.a.a<ThreadLookupDao> ocularOnClickEventDaoProvider;

    public final s.a.a<Clock> timeProviderProvider;

    public final s.a.a<DisplayTemplateMapper> searchDisplayToEntityMapperProvider;

    public final s.a.a<SearchResultsMapper> searchHistoryItemTransformerProvider;

    public SearchRepositoryFactory(s.a.a<SearchHistoryDao> searchHistoryDaoProvider, s.a.a<SectionItemDao> searchSuggestionSectionItemDaoProvider, s.a.a<BannerDao> destinationDaoProvider, s.a.a<ThreadLookupDao> ocularOnClickEventDaoProvider, s.a.a<Clock> timeProviderProvider, s.a.a<DisplayTemplateMapper> searchDisplayToEntityMapperProvider, s.a.a<SearchResultsMapper> searchHistoryItemTransformerProvider) {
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
        // All seven providers are resolved in field order before any check runs, so a provider
        // that throws ends the call early.
        SearchHistoryDao searchHistoryDao = this.searchHistoryDaoProvider.get();

        SectionItemDao searchSuggestionSectionItemDao = this.searchSuggestionSectionItemDaoProvider.get();

        BannerDao destinationDao = this.destinationDaoProvider.get();

        ThreadLookupDao ocularOnClickEventDao = this.ocularOnClickEventDaoProvider.get();

        Clock timeProvider = this.timeProviderProvider.get();

        DisplayTemplateMapper searchDisplayToEntityMapper = this.searchDisplayToEntityMapperProvider.get();

        SearchResultsMapper searchItemAndChildTransformer = this.searchHistoryItemTransformerProvider.get();

        i.e(searchHistoryDao, "searchHistoryDao");
        i.e(searchSuggestionSectionItemDao, "searchSuggestionSectionItemDao");
        i.e(destinationDao, "destinationDao");
        i.e(ocularOnClickEventDao, "ocularOnClickEventDao");
        i.e(timeProvider, "timeProvider");
        i.e(searchDisplayToEntityMapper, "searchDisplayToSearchDisplayEntityMapper");
        i.e(searchItemAndChildTransformer, "searchHistoryItemAndChildrenToSearchSectionItemTransformer");
        // Arguments go in field order: history DAO, section item DAO, banner DAO, thread lookup
        // DAO, clock, template mapper, results mapper. A new store is built on every call.
        SearchHistoryLocalDataStoreImpl searchHistoryLocalDataStoreImpl = new SearchHistoryLocalDataStoreImpl(searchHistoryDao, searchSuggestionSectionItemDao, destinationDao, ocularOnClickEventDao, timeProvider, searchDisplayToEntityMapper, searchItemAndChildTransformer);

        CoroutineUtils.checkNotNull(searchHistoryLocalDataStoreImpl, "Cannot return null from a non-@Nullable @Provides method");

        return searchHistoryLocalDataStoreImpl;
    }
}
