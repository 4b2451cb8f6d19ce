package app.account

import android.content.Context
import android.content.SharedPreferences
import data.lorlaza.MessageSource
import app.error2.ApiError
import app.lorlaza.message.model.SubscriptionState
import app.result.Failure
import app.result.Result
import app.result.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class LorlazaNotificationsSubscriptionPreferencesLocalDataStoreImpl(context: Context) : MessageSource {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)

    suspend fun getLorlazaNotificationsSubscriptionFlow(): Flow<Result<SubscriptionState, ApiError>> = callbackFlow {
        send(getLorlazaNotificationsSubscriptionState())
        val listener =
            SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                if (key == KEY_LORLAZA_SUBSCRIPTION_STATE) launch { send(getLorlazaNotificationsSubscriptionState()) }
            }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    suspend fun setLorlazaNotificationsSubscriptionState(state: SubscriptionState): Result<Unit, ApiError> {
        val success = withContext(Dispatchers.IO) {
            prefs.edit().putString(KEY_LORLAZA_SUBSCRIPTION_STATE, state.toString()).commit()
        }
        return when (success) {
            true -> Success(Unit)
            false -> Failure(ApiError.Forbidden)
        }
    }

    /** MessageSource's names for the members above. */
    override suspend fun loadMessageFlow() = getLorlazaNotificationsSubscriptionFlow()

    override suspend fun refreshItem(subscriptionState: SubscriptionState) = setLorlazaNotificationsSubscriptionState(subscriptionState)

    override suspend fun getState() = getLorlazaNotificationsSubscriptionState()

    companion object {
        private const val PREFERENCES_FILE_NAME = "lorlaza_preferences"
        private const val KEY_LORLAZA_SUBSCRIPTION_STATE = "notifications_subscription_state"
    }

    suspend fun getLorlazaNotificationsSubscriptionState(): Result<SubscriptionState, ApiError> {
        return withContext(Dispatchers.IO) {
            val theState =
                prefs.getString(KEY_LORLAZA_SUBSCRIPTION_STATE, "") ?: return@withContext Failure(ApiError.Unexpected)

            if (theState.isEmpty()) return@withContext Failure(ApiError.Unexpected)

            return@withContext try {
                val state = SubscriptionState.valueOf(theState)
                Success(value = state)
            } catch (e: IllegalArgumentException) {
                Failure(ApiError.Forbidden)
            }
        }
    }
}
