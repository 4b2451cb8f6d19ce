/*
 * Signs each outgoing request with OAuth through the shared consumer. It first loads the user
 * access token and secret from the repository, except on the sign-up-or-login path, which is
 * signed with no user token. Setting tokens and signing form one step, and the network call
 * follows it.
 */
package e.a.p.interceptors

import app.log.LogDispatcher
import app.log.logError
import app.log.logInfo
import app.error.Repository
import app.identification.UserAccessToken
import app.error2.ApiError
import app.result.Failure
import app.result.Success
import java.io.IOException
import oauth.signpost.exception.OAuthException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer
import se.akerfeldt.okhttp.signpost.SigningInterceptor

/**
 * Signing interceptor setting the user tokens on the OAuth consumer.
 * We load user tokens from the local data store before signing requests.
 *
 * @property consumer the OAuth consumer
 * @property userInfoPreferencesLocalStore the local data store of user tokens
 */
class UserSigningInterceptor(
    private val consumer: OkHttpOAuthConsumer,
    private val userInfoPreferencesLocalStore: Repository
) : SigningInterceptor(consumer) {

    override fun intercept(chain: Interceptor.Chain): Response {
        val path = chain.request().url.encodedPath
        // Locking the shared consumer keeps another thread from swapping its tokens between
        // setting them and signing.
        val signedRequest = synchronized(consumer) {

        // Requests to the login endpoint are sent without user tokens
        if (path.startsWith(AUTHENTICATION_SERVICE_ENDPOINT)) {
            // This is a prefix match, so any path starting with "/sign-up-or-login" is signed
            // without user tokens.
            consumer.setTokenWithSecret(null, null)
            logInfo(LogDispatcher.instance, LOG_TAG, "intercept() => setTokenWithSecret() not called for '$path'")
        } else {
            when (val tokens = userInfoPreferencesLocalStore.load()) {
                is Success -> {
                    val token: UserAccessToken? = tokens.value

                    if (null != token) {
                        logInfo(LogDispatcher.instance, LOG_TAG, "intercept() => setTokenWithSecret(): token and tokenSecret set")
                        consumer.setTokenWithSecret(
                            token.token,
                            token.tokenSecret
                        )
                    } else {
                        // A successful load with no stored token clears the consumer's tokens
                        // before signing.
                        consumer.setTokenWithSecret(null, null)
                        logError(LogDispatcher.instance, LOG_TAG, "intercept() => tokens are nulls, setTokenWithSecret(null, null) was called for '$path'")
                    }
                }
                is Failure -> logError(LogDispatcher.instance, LOG_TAG, "intercept() => impossible to retrieve tokens, setTokenWithSecret() not called for '$path'")
            }
        }
            try {
                // unwrap() returns the OkHttp request carried by the signed wrapper, which then
                // replaces the original.
                consumer.sign(chain.request()).unwrap() as Request
            } catch (e: OAuthException) {
                // The OAuth failure is wrapped as an IOException, so it surfaces through OkHttp
                // like any network failure of the call.
                throw IOException("Could not sign request", e)
            }
        }

        // proceed runs outside the lock, so the network call does not block other threads that are
        // signing.
        return chain.proceed(signedRequest)
    }

    companion object {
        private const val LOG_TAG = "PepperSigningInterceptor"
        private const val AUTHENTICATION_SERVICE_ENDPOINT = "/sign-up-or-login"
    }
}
