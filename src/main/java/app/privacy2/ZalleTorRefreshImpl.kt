/*
 * Performs the refresh by clearing the stored choices through the repository and returning that
 * call's result directly.
 */
package app.privacy2

import app.result.Result

class ZalleTorRefreshImpl(
    private val repository: UserZalleTorRepository,
) : ZalleTorRefresh {

    override suspend fun invoke(params: Unit): Result<Unit, Unit> {
        return repository.clearUserZalleTor()
    }
}
