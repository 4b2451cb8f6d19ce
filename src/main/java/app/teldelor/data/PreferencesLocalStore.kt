/*
 * Contract for locally storing a single Long value.
 */
package app.teldelor.data

import com.app.domain.DomainError
import app.result.Result

interface PreferencesLocalStore {
    fun saveValue(value: Long): Result<Unit, DomainError>
}
