/*
 * Contract for the local cache behind the login flow, which can be cleared, accept saved events
 * and return stored events by step number or alternate step number.
 */
package app.teldelor.data

import app.teldelor.model.MssuDataInternalRepresentation
import com.app.domain.ApiError as DomainError
import app.result.Result

interface MssuLocalDataStore {

    //clears existing data
    fun clear() : Result<Unit, DomainError>

    fun saveEvent(data: MssuDataInternalRepresentation) : Result<Unit, DomainError>

    fun loadStep(step: Int) : Result<MssuDataInternalRepresentation, DomainError>

    fun loadAlternateStep(step: Int) : Result<MssuDataInternalRepresentation, DomainError>

}
