/*
 * Fulfils the paged repository use case by returning the data source's page flow unchanged; the
 * Unit parameter is ignored.
 */
package app.domain.repository

import app.error2.ApiError
import app.result.Result
import kotlinx.coroutines.flow.Flow

class CriteriaPagedRepository(
    val dataSource: PagedDataSource,
) : PagedRepository {

    override suspend operator fun invoke(params: Unit): Flow<Result<Long, ApiError>> =
        dataSource.observePages()

}
