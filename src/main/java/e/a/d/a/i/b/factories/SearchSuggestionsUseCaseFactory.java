/*
 * Assembles a SearchHistoryViewModel from nine providers: a DispatcherProvider, four
 * search-history use cases (sections, remove item, clear, suggestions), SearchActions, a
 * StableIdSource, a DestinationMapper and a PlaceholderImageMapper. It can be built through the
 * constructor or through the static create, which does nothing more than call the constructor.
 * Both only store the providers. Each get() resolves all nine in field order and constructs a new
 * view model, so the factory keeps no view model between calls.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.result.dispatch.DispatcherProvider;
import app.search.history3.ClearSearchHistoryUseCase;
import app.search.history3.RemoveSearchHistoryItemUseCase;
import app.search.history3.SearchHistorySectionsUseCase;
import app.search.history3.SearchSuggestionsUseCase;
import app.navigation.adapter.StableIdSource;
import app.mapper.DestinationMapper;
import app.search.SearchActions;
import app.search.history.SearchHistoryViewModel;
import app.search.image.PlaceholderImageMapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchSuggestionsUseCaseFactory implements Factory {
    /**
     * Supplies the DispatcherProvider, the first view model argument.
     */
    public final Provider<DispatcherProvider> coroutineDispatcherProvider;
    public final Provider<SearchHistorySectionsUseCase> getSearchHistoryUseCaseProvider;
    public final Provider<RemoveSearchHistoryItemUseCase> deleteSearchHistoryItemUseCaseProvider;
    public final Provider<ClearSearchHistoryUseCase> clearSearchHistoryUseCaseProvider;
    /**
     * Yields the SearchSuggestionsUseCase passed fifth; the generic type, not the field name,
     * decides what is bound here.
     */
    public final Provider<SearchSuggestionsUseCase> saveSearchHistoryFromSuggestionProvider;
    public final Provider<SearchActions> searchSuggestionsAnalyticsHelperProvider;
    /**
     * Supplies the StableIdSource. UniqueNotificationFactory also takes a provider of this type,
     * so the two may receive the same source, depending on the binding.
     */
    public final Provider<StableIdSource> uniqueIdSupplier;
    public final Provider<DestinationMapper> destinationMapperProvider;
    /**
     * Supplies the PlaceholderImageMapper passed last. ImageModelTransformerFactory produces a
     * DefaultPlaceholderImageMapper, which could be bound here.
     */
    public final Provider<PlaceholderImageMapper> imageModelTransformerProvider;

    /**
     * Provider N fills field N. All nine types differ, so passing providers in the wrong order is
     * caught at compile time.
     */
    public SearchSuggestionsUseCaseFactory(Provider<DispatcherProvider> provider, 
                                             Provider<SearchHistorySectionsUseCase> provider2, 
                                             Provider<RemoveSearchHistoryItemUseCase> provider3, 
                                             Provider<ClearSearchHistoryUseCase> provider4, 
                                             Provider<SearchSuggestionsUseCase> provider5, 
                                             Provider<SearchActions> provider6, 
                                             Provider<StableIdSource> provider7, 
                                             Provider<DestinationMapper> provider8, 
                                             Provider<PlaceholderImageMapper> provider9) {
        this.coroutineDispatcherProvider = provider;
        this.getSearchHistoryUseCaseProvider = provider2;
        this.deleteSearchHistoryItemUseCaseProvider = provider3;
        this.clearSearchHistoryUseCaseProvider = provider4;
        this.saveSearchHistoryFromSuggestionProvider = provider5;
        this.searchSuggestionsAnalyticsHelperProvider = provider6;
        this.uniqueIdSupplier = provider7;
        this.destinationMapperProvider = provider8;
        this.imageModelTransformerProvider = provider9;
    }

    /**
     * Static entry point that forwards the nine providers, in the same order, to the constructor.
     * It caches nothing, so each call returns a new factory.
     */
    public static SearchSuggestionsUseCaseFactory create(Provider<DispatcherProvider> provider, 
                                                         Provider<SearchHistorySectionsUseCase> provider2, 
                                                         Provider<RemoveSearchHistoryItemUseCase> provider3, 
                                                         Provider<ClearSearchHistoryUseCase> provider4, 
                                                         Provider<SearchSuggestionsUseCase> provider5, 
                                                         Provider<SearchActions> provider6, 
                                                         Provider<StableIdSource> provider7, 
                                                         Provider<DestinationMapper> provider8, 
                                                         Provider<PlaceholderImageMapper> provider9) {
        return new SearchSuggestionsUseCaseFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    @Override // javax.inject.Provider
    public Object get() {
        // The nine values are fetched in field order, so any side effects of the providers occur
        // in this sequence on every call.
        DispatcherProvider dispatcherProvider = this.coroutineDispatcherProvider.get();
        SearchHistorySectionsUseCase searchHistorySectionsUseCase = this.getSearchHistoryUseCaseProvider.get();
        RemoveSearchHistoryItemUseCase removeSearchHistoryItemUseCase = this.deleteSearchHistoryItemUseCaseProvider.get();
        ClearSearchHistoryUseCase clearSearchHistoryUseCase = this.clearSearchHistoryUseCaseProvider.get();
        SearchSuggestionsUseCase searchSuggestionsUseCase = this.saveSearchHistoryFromSuggestionProvider.get();
        // The local is named after the analytics helper, but its type is SearchActions, matching
        // the sixth constructor parameter.
        SearchActions searchSuggestionsAnalyticsHelper = this.searchSuggestionsAnalyticsHelperProvider.get();
        StableIdSource stableIdSource = this.uniqueIdSupplier.get();
        DestinationMapper destinationMapper = this.destinationMapperProvider.get();
        PlaceholderImageMapper placeholderImageMapper = this.imageModelTransformerProvider.get();

        // Arguments follow the field order one to one, matching the SearchHistoryViewModel
        // constructor.
        SearchHistoryViewModel searchHistoryViewModel = new SearchHistoryViewModel(
            dispatcherProvider,
            searchHistorySectionsUseCase,
            removeSearchHistoryItemUseCase,
            clearSearchHistoryUseCase,
            searchSuggestionsUseCase,
            searchSuggestionsAnalyticsHelper,
            stableIdSource,
            destinationMapper,
            placeholderImageMapper
        );

        // The view model comes from new, so it is never null and this check never fails here.
        CoroutineUtils.checkNotNull(searchHistoryViewModel, "Cannot return null from a non-@Nullable @Provides method");
        return searchHistoryViewModel;
    }
}
