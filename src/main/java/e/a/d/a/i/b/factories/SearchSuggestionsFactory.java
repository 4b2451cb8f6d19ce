/*
 * Builds a SearchSuggestionsViewModel from nine injected collaborators: use cases for suggestions
 * and search history, mappers for sections, destinations and images, a StableIdSource and a
 * SearchActions. The constructor and the static create() only store providers. get() reads all
 * nine, null-checks them and passes them by position to a new view model. The constructor,
 * create(), the fetches, the checks and the view-model call all use one order, while the fields
 * are declared in another.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.search2.GetSearchSuggestionsUseCase;
import app.search.history3.RecentSearchesUseCase;
import app.search.history3.SearchSuggestionsUseCase;
import app.navigation.adapter.StableIdSource;
import app.mapper.DestinationMapper;
import app.search.SearchActions;
import app.search.SearchSuggestionsViewModel;
import app.search.image.ImageModelMapper;
import app.search.image.PlaceholderImageMapper;
import app.search.section.SearchSectionMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchSuggestionsFactory implements Factory<SearchSuggestionsViewModel> {
    /**
     * Eighth in every list; its local in get() is errorTransformer.
     */
    public final Provider<ImageModelMapper> errorTransformer;
    /**
     * Sixth argument.
     */
    public final Provider<DestinationMapper> destinationMapper;
    /**
     * Seventh argument, placed before the ImageModelMapper.
     */
    public final Provider<PlaceholderImageMapper> imageModelTransformer;
    /**
     * Last argument; its value is held in the local searchSuggestionsAnalyticsHelper.
     */
    public final Provider<SearchActions> analyticsHelper;
    /**
     * First argument; its value is a GetSearchSuggestionsUseCase, held in the local
     * getSearchSuggestions.
     */
    public final Provider<GetSearchSuggestionsUseCase> suggestionsRepository;
    /**
     * Second argument.
     */
    public final Provider<RecentSearchesUseCase> saveSearchHistoryFromQuery;
    /**
     * Third argument.
     */
    public final Provider<SearchSuggestionsUseCase> saveSearchHistoryFromSuggestion;
    /**
     * Fourth argument; its local is searchSectionToSectionDisplayModelMapper.
     */
    public final Provider<SearchSectionMapper> sectionToSectionDisplayModelMapper;
    /**
     * Fifth argument. It is the same StableIdSource type that AnalyticsIdFactory consumes, so one
     * binding can serve both.
     */
    public final Provider<StableIdSource> uniqueIdProvider;

    /**
     * Stores the providers only; no provider is called until get().
     */
    public SearchSuggestionsFactory(Provider<GetSearchSuggestionsUseCase> suggestionsRepositoryProvider, Provider<RecentSearchesUseCase> saveSearchHistoryFromQueryProvider, Provider<SearchSuggestionsUseCase> saveSearchHistoryFromSuggestionProvider, Provider<SearchSectionMapper> sectionToSectionDisplayModelMapperProvider, Provider<StableIdSource> uniqueIdProviderProvider, Provider<DestinationMapper> destinationMapperProvider, Provider<PlaceholderImageMapper> imageModelTransformerProvider, Provider<ImageModelMapper> errorTransformerProvider, Provider<SearchActions> analyticsHelperProvider) {
        this.suggestionsRepository = suggestionsRepositoryProvider;
        this.saveSearchHistoryFromQuery = saveSearchHistoryFromQueryProvider;
        this.saveSearchHistoryFromSuggestion = saveSearchHistoryFromSuggestionProvider;
        this.sectionToSectionDisplayModelMapper = sectionToSectionDisplayModelMapperProvider;
        this.uniqueIdProvider = uniqueIdProviderProvider;
        this.destinationMapper = destinationMapperProvider;
        this.imageModelTransformer = imageModelTransformerProvider;
        this.errorTransformer = errorTransformerProvider;
        this.analyticsHelper = analyticsHelperProvider;
    }

    @Override
    public SearchSuggestionsViewModel get() {
        // All nine fetches happen first, so a null from one does not prevent the remaining
        // providers from running.
        GetSearchSuggestionsUseCase getSearchSuggestions = this.suggestionsRepository.get();
        RecentSearchesUseCase saveSearchHistoryFromQuery = this.saveSearchHistoryFromQuery.get();
        SearchSuggestionsUseCase saveSearchHistoryFromSuggestion = this.saveSearchHistoryFromSuggestion.get();
        SearchSectionMapper searchSectionToSectionDisplayModelMapper = this.sectionToSectionDisplayModelMapper.get();
        StableIdSource uniqueIdProvider = this.uniqueIdProvider.get();
        DestinationMapper destinationMapper = this.destinationMapper.get();
        PlaceholderImageMapper imageModelTransformer = this.imageModelTransformer.get();
        ImageModelMapper errorTransformer = this.errorTransformer.get();
        SearchActions searchSuggestionsAnalyticsHelper = this.analyticsHelper.get();
        // The first null value in this order throws, and the message names the local variable (for
        // example getSearchSuggestions), which differs from some field names.
        Intrinsics.checkNotNullParameter(getSearchSuggestions, "getSearchSuggestions");
        Intrinsics.checkNotNullParameter(saveSearchHistoryFromQuery, "saveSearchHistoryFromQuery");
        Intrinsics.checkNotNullParameter(saveSearchHistoryFromSuggestion, "saveSearchHistoryFromSuggestion");
        Intrinsics.checkNotNullParameter(searchSectionToSectionDisplayModelMapper, "searchSectionToSectionDisplayModelMapper");
        Intrinsics.checkNotNullParameter(uniqueIdProvider, "uniqueIdProvider");
        Intrinsics.checkNotNullParameter(destinationMapper, "destinationMapper");
        Intrinsics.checkNotNullParameter(imageModelTransformer, "imageModelTransformer");
        Intrinsics.checkNotNullParameter(errorTransformer, "errorTransformer");
        Intrinsics.checkNotNullParameter(searchSuggestionsAnalyticsHelper, "searchSuggestionsAnalyticsHelper");
        // The nine declared types differ, so misplacing an argument fails to compile unless one
        // type is assignable to another.
        SearchSuggestionsViewModel viewModel = new SearchSuggestionsViewModel(getSearchSuggestions, saveSearchHistoryFromQuery, saveSearchHistoryFromSuggestion, searchSectionToSectionDisplayModelMapper, uniqueIdProvider, destinationMapper, imageModelTransformer, errorTransformer, searchSuggestionsAnalyticsHelper);
        CoroutineUtils.checkNotNullFromProvides(viewModel, "Cannot return null from a non-@Nullable @Provides method");
        return viewModel;
    }

    /**
     * Static entry point equivalent to the constructor, with the same parameter order, so callers
     * can build the factory without invoking the constructor directly.
     */
    public static SearchSuggestionsFactory create(Provider<GetSearchSuggestionsUseCase> suggestionsRepositoryProvider, Provider<RecentSearchesUseCase> saveSearchHistoryFromQueryProvider, Provider<SearchSuggestionsUseCase> saveSearchHistoryFromSuggestionProvider, Provider<SearchSectionMapper> sectionToSectionDisplayModelMapperProvider, Provider<StableIdSource> uniqueIdProviderProvider, Provider<DestinationMapper> destinationMapperProvider, Provider<PlaceholderImageMapper> imageModelTransformerProvider, Provider<ImageModelMapper> errorTransformerProvider, Provider<SearchActions> analyticsHelperProvider) {
        return new SearchSuggestionsFactory(suggestionsRepositoryProvider, saveSearchHistoryFromQueryProvider, saveSearchHistoryFromSuggestionProvider, sectionToSectionDisplayModelMapperProvider, uniqueIdProviderProvider, destinationMapperProvider, imageModelTransformerProvider, errorTransformerProvider, analyticsHelperProvider);
    }
}
