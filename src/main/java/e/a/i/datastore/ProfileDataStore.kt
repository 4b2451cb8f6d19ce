/*
 * Contract for saving and checking the stored user profile; the sync check and refresh suspend.
 */
package e.a.i.datastore

import app.result.Result
import app.domain.model.User

interface ProfileDataStore {
    fun saveProfile(user: User): Result<Unit, Unit>

    fun hasProfile(): Result<Boolean, Unit>

    suspend fun isProfileSynced(): Result<Boolean, Unit>

    suspend fun refreshProfile(): Result<Unit, Unit>
}
