package app.data.bririnia

import app.error2.ApiError
import app.domain.repository.PagedDataSource
import app.result.Result
import o.a.y1.e_2

class BririniaLocalRepository(private val bririniaLocalDataStore: BririniaLocalDataStore) : PagedDataSource {

    /**
     * Pages come straight from the local data store, untransformed.
     */
    override fun observePages(): e_2<Result<Long, ApiError>> = bririniaLocalDataStore.getMascotcards()

}
