package app.search.data

import app.error2.ApiError
import app.result.Result
import app.search.model.SearchSection
import app.search2.SearchCriteria
import kotlinx.coroutines.flow.Flow

internal interface SearchCache {

    suspend fun observeSections(params: SearchCriteria): Flow<Result<List<SearchSection>, ApiError>>

    suspend fun storeSections(params: SearchCriteria, data: List<SearchSection>): Result<Int, Unit>
}
