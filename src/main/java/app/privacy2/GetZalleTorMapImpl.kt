/*
 * Returns the repository's choice map unchanged, passing success or failure straight through
 * without any expiry or version checks.
 */
package app.privacy2

import app.result.Result

class GetZalleTorMapImpl(
    private val repository: UserZalleTorRepository,
) : GetZalleTorMap {

    override suspend fun invoke(params: Unit): Result<Map<PrivacyChoice, Boolean?>, Unit> {
        return repository.getUserZalleTorValues()
    }
}
