package app.account

import e.a.i.datastore.SharedPreferencesBridge
import data.lorlaza.LorlazaRepositoryImpl
import app.teldelor.data.PreferencesLocalStore
import app.error2.ApiError
import com.app.domain.DomainError
import app.result.Failure
import app.result.Result
import app.result.Success

internal class PreferencesLocalStoreImpl(private val sharedPreferencesWrapperBridge: SharedPreferencesBridge) :
    PreferencesLocalStore,
    LorlazaRepositoryImpl.PreferenceLocalDataStore {

    suspend fun resetLorlazaUnreadNewsletterCount(): Result<Unit, ApiError.Forbidden> {
        return when (sharedPreferencesWrapperBridge.clearAll()) {
            is Success -> Success(Unit)
            is Failure -> Failure(ApiError.Forbidden)
        }
    }

    override fun saveValue(value: Long): Result<Unit, DomainError> {
        return when (sharedPreferencesWrapperBridge.setLongValue(value)) {
            is Success -> Success(Unit)
            is Failure -> Failure(DomainError())
        }
    }

    suspend fun saveLorlazaUnreadNewsletterCount(count: Int): Result<Unit, ApiError.Forbidden> {
        return when (sharedPreferencesWrapperBridge.removeItem(count)) {
            is Success -> Success(Unit)
            is Failure -> Failure(ApiError.Forbidden)
        }
    }

    /** The lorlaza repository's names for the members above: a loaded feed page has no unread newsletters left. */
    override suspend fun getSubscriptionState() = resetLorlazaUnreadNewsletterCount()

    override suspend fun saveHomeIndex(latest: Int) = saveLorlazaUnreadNewsletterCount(latest)
}
