package app.search2

import app.error2.ApiError
import app.usecase.ResultFlowUseCase

/**
 * Streams the suggestion sections for a criteria; null criteria (an empty query) streams the
 * default suggestions after the user's recent searches.
 */
interface GetSearchSuggestionsUseCase :
    ResultFlowUseCase<SearchCriteria?, List<SearchSuggestionSection>, ApiError>
