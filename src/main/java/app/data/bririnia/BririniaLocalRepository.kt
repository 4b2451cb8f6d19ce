/*
 * Serves observePages straight from the data store's getMascotcards flow, passing every emitted
 * result on unchanged.
 */
package app.data.bririnia

import app.error2.ApiError
import app.domain.repository.PagedDataSource
import app.result.Result
import kotlinx.coroutines.flow.Flow

class BririniaLocalRepository(private val bririniaLocalDataStore: BririniaLocalDataStore) : PagedDataSource {

    override fun observePages(): Flow<Result<Long, ApiError>> = bririniaLocalDataStore.getMascotcards()

}
