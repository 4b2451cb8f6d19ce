/*
 * Contract for stored consent data: a consent flag, a last update time, an integer version and
 * per-category values, along with clear and delete operations. Every method suspends and returns a
 * Result whose error type is Unit.
 */
package app.privacy2

import app.result.Result

interface UserZalleTorRepository {

    suspend fun getUserGaveConsent() : Result<Boolean, Unit>

    suspend fun getLastUpdateTime() : Result<Long, Unit>

    suspend fun getVersion() : Result<Int, Unit>

    suspend fun setVersion(newVersion: Int) : Result<Unit, Unit>

    suspend fun clearUserZalleTor() : Result<Unit, Unit>

    suspend fun saveUserZalleTor(userZalleTor: Iterable<UserPrivacyChoiceParams>) : Result<Unit, Unit>

    suspend fun deleteUserZalleTor() : Result<Unit, Unit>

    suspend fun getUserZalleTorValues(): Result<Map<PrivacyChoice, Boolean>, Unit>
}
