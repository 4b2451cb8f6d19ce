/*
 * Implements LoginHandler with Google Sign-In. setCallback must run first: it stores the callback
 * and builds sign-in options that request email, id, profile scopes and an ID token for
 * serverToken. It also builds a GoogleApiClient whose lifecycle is managed by the activity.
 * startLogin launches the sign-in intent from a fragment. onActivityResult then stores the
 * returned ID token and reports success or cancel through the shared callback.
 */
package app.auth.google

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Scope

class GoogleAuthenticator(
    private val serverToken: String
) : LoginHandler {

    private lateinit var googleApiClient: GoogleApiClient

    var idToken: String? = null
        private set

    /**
     * Returns the ID token itself, and stays null until a successful result has arrived.
     */
    override fun getAuthCode(): String? = idToken

    /**
     * Calling onActivityResult with the matching code before setCallback throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: LoginHandler.Callback

    override fun setCallback(
        activity: FragmentActivity,
        callback: LoginHandler.Callback
    ) {
        this.callback = callback

        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).run {
            requestEmail()
            requestId()
            requestIdToken(serverToken)
            requestScopes(
                Scope("https://www.googleapis.com/auth/userinfo.email"),
                Scope("https://www.googleapis.com/auth/userinfo.profile")
            )
                .build()
        }
        googleApiClient =
            GoogleApiClient.Builder(activity)
                .enableAutoManage(
                    activity
                ) {
                    // Connection failures of the auto-managed client are reported to the stored
                    // callback as a cancel.
                    this@GoogleAuthenticator.callback.onCancel()
                }
                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .build()
    }

    // Detaches the client from the activity's lifecycle and disconnects it.
    override fun prepareLogin(activity: FragmentActivity) {
        googleApiClient.stopAutoManage(activity)
        googleApiClient.disconnect()
    }

    override fun startLogin(fragment: Fragment) {
        fragment.startActivityForResult(
            Auth.GoogleSignInApi.getSignInIntent(googleApiClient),
            GOOGLE_AUTHENTICATION_REQUEST_CODE
        )
    }

    override fun onActivityResult(resultCode: Int, data: Int, intent: Intent?) {
        // Any other code is ignored, so other results delivered to the same fragment pass through
        // untouched.
        if (resultCode == GOOGLE_AUTHENTICATION_REQUEST_CODE) {
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent)
            // A success without a non-blank ID token counts as a cancel, and idToken then keeps
            // whatever value it held before.
            if (result.isSuccess && !result.signInAccount?.idToken.isNullOrBlank()) {
                idToken = result.signInAccount?.idToken
                callback.onSuccess()
            } else {
                callback.onCancel()
            }
        }
    }

    companion object {
        const val GOOGLE_AUTHENTICATION_REQUEST_CODE = 12345
    }
}
