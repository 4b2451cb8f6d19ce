package app.account

import e.a.i.datastore.StringPreferencesBridge
import app.teldelor.data.PostDevicePreferencesLocalStore
import app.error2.ApiError
import app.result.Failure
import app.result.Result
import app.result.Success

internal class PostDevicePreferencesStoreImpl(private val postDeviceSharedPreferencesWrapperBridge: StringPreferencesBridge) :
    PostDevicePreferencesLocalStore {

    override fun saveOAuthTokenSecret(oAuthTokenSecret: String): Result<Unit, ApiError.Forbidden> {
        return when (postDeviceSharedPreferencesWrapperBridge.removeString(oAuthTokenSecret)) {
            is Success -> Success(Unit)
            is Failure -> Failure(ApiError.Forbidden)
        }
    }

    override fun saveOAuthToken(oAuthToken: String): Result<Unit, ApiError.Forbidden> {
        return when (postDeviceSharedPreferencesWrapperBridge.putString(oAuthToken)) {
            is Success -> Success(Unit)
            is Failure -> Failure(ApiError.Forbidden)
        }
    }
}
