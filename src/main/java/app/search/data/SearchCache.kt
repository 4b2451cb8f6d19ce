/*
 * Declares a cache that streams stored search sections for nullable criteria as a Flow of results
 * and stores replacement section lists.
 */
package app.search.data

import app.error2.ApiError
import app.result.Result
import app.search.model.SearchSection
import app.search2.SearchCriteria
import kotlinx.coroutines.flow.Flow

interface SearchCache {

    suspend fun observeSections(criteria: SearchCriteria?): Flow<Result<List<SearchSection>, ApiError>>

    suspend fun storeSections(criteria: SearchCriteria?, items: List<SearchSection>): Result<Int, Unit>
}
