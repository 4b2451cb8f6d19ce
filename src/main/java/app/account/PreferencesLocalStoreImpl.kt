package app.account

import e.a.i.datastore.SharedPreferencesBridge
import data.lorlaza.LorlazaRepositoryImpl
import app.core.data.local.PreferencesLocalStore
import app.error2.ApiError
import app.result.Failure
import app.result.Result
import app.result.Success

internal class PreferencesLocalStoreImpl(private val sharedPreferencesWrapperBridge: SharedPreferencesBridge) :
    PreferencesLocalStore,
    LorlazaRepositoryImpl.PreferenceLocalDataStore {

    override suspend fun resetLorlazaUnreadNewsletterCount(): Result<Unit, ApiError.Forbidden> {
        return when (sharedPreferencesWrapperBridge.clearAll()) {
            is Success -> Success(Unit)
            is Failure -> Failure(ApiError.Forbidden)
        }
    }

    override fun saveValue(value: Long): Result<Unit, ApiError.Forbidden> {
        return when (sharedPreferencesWrapperBridge.setLongValue(value)) {
            is Success -> Success(Unit)
            is Failure -> Failure(ApiError.Forbidden)
        }
    }

    override suspend fun saveLorlazaUnreadNewsletterCount(count: Int): Result<Unit, ApiError.Forbidden> {
        return when (sharedPreferencesWrapperBridge.removeItem(count)) {
            is Success -> Success(Unit)
            is Failure -> Failure(ApiError.Forbidden)
        }
    }
}
