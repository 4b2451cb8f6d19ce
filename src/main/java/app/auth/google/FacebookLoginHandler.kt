/*
 * Runs a login through the Facebook SDK. setCallback initializes the SDK, creates a
 * CallbackManager and registers a callback on the shared LoginManager. startLogin then asks for
 * the email read permission, and onActivityResult hands each result to that CallbackManager, which
 * invokes the registered callback. setCallback must run before onActivityResult, since
 * facebookCallbackManager is lateinit.
 */
package app.auth.google

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.auth.google.LoginHandler.Callback
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class FacebookLoginHandler : LoginHandler {
    private lateinit var callback: Callback
    private lateinit var facebookCallbackManager: CallbackManager
    /**
     * Set only on a successful login with a non-blank token, and served through getAuthCode.
     */
    private var accessToken: String? = null

    override fun getAuthCode(): String? {
        return accessToken
    }

    override fun startLogin(fragment: Fragment) {
        // Clears any token the SDK already holds before a new login begins.
        if (AccessToken.getCurrentAccessToken() != null) AccessToken.setCurrentAccessToken(null)

        val loginManager = LoginManager.getInstance()
        loginManager.logInWithReadPermissions(fragment.requireActivity(), listOf("email"))
    }

    override fun prepareLogin(fragmentActivity: FragmentActivity) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun setCallback(fragmentActivity: FragmentActivity, callback: Callback) {
        this.callback = callback

        // The SDK that the build serves (4.8) does not start itself at the process's start.
        FacebookSdk.sdkInitialize(fragmentActivity.applicationContext)
        facebookCallbackManager = CallbackManager.Factory.create()
        val loginManager = LoginManager.getInstance()
        // LoginManager.getInstance() is shared, so each setCallback call registers on the same
        // instance with a freshly created CallbackManager.
        loginManager.registerCallback(facebookCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onCancel() {
                this@FacebookLoginHandler.callback.onCancel()
            }

            override fun onError(exception: FacebookException) {
                // Errors are reported as a cancel, and the exception is not passed on.
                this@FacebookLoginHandler.callback.onCancel()
            }

            override fun onSuccess(loginResult: LoginResult) {
                val accessToken = loginResult.accessToken.token
                // A null or blank token counts as a cancel, and the stored accessToken is left as
                // it was.
                if (!accessToken.isNullOrBlank()) {
                    this@FacebookLoginHandler.accessToken = accessToken
                    this@FacebookLoginHandler.callback.onSuccess()
                } else {
                    this@FacebookLoginHandler.callback.onCancel()
                }
            }
        })
    }
}
