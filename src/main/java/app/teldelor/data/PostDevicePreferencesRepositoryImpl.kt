/*
 * Adapts the OAuth preference store to the InputValidator interface, so each validation call
 * actually saves its string argument and reports only whether the save worked.
 */
package app.teldelor.data

import app.login.flow.InputValidator
import app.result.Failure
import app.result.Result
import app.result.Success

class PostDevicePreferencesRepositoryImpl(
    private val postDevicePreferencesLocalStore: PostDevicePreferencesLocalStore

) : InputValidator {

    /**
     * Saves the argument as the OAuth token secret; the store's DomainError detail is dropped and
     * only success or failure is returned.
     */
    override fun validateEmail(oAuthTokenSecret: String): Result<Unit, Unit> {
        val result = postDevicePreferencesLocalStore.saveOAuthTokenSecret(oAuthTokenSecret)

        return when (result) {
            is Success -> Success(Unit)
            is Failure -> Failure(Unit)

        }
    }

    /**
     * Saves the argument as the OAuth token, collapsing the result to Unit in the same way.
     */
    override fun validateUsername(oAuthToken: String): Result<Unit, Unit> {
        val result = postDevicePreferencesLocalStore.saveOAuthToken(oAuthToken)

        return when (result) {
            is Success -> Success(Unit)
            is Failure -> Failure(Unit)
        }
    }
}
