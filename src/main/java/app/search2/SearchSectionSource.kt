/*
 * Loads titled suggestion sections for optional criteria as a flow of loadable results failing
 * with ApiError.
 */
package app.search2

import app.error2.ApiError
import app.result.Loadable
import app.result.Result
import kotlinx.coroutines.flow.Flow

interface SearchSectionSource {
  suspend fun load(criteria: SearchCriteria?): Flow<Loadable<Result<List<SearchSuggestionSection.TitledSuggestionSection>, ApiError>>>
}
