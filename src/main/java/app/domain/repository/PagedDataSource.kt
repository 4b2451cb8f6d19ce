/*
 * Exposes a flow of results, each either a Long value or an ApiError.
 */
package app.domain.repository

import app.error2.ApiError
import app.result.Result
import kotlinx.coroutines.flow.Flow

interface PagedDataSource {

    fun observePages(): Flow<Result<Long, ApiError>>

}
