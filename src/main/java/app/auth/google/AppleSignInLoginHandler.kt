/*
 * Runs a login by launching SiwaActivity with the login URL for a result. It then reads the
 * returned auth code and reports success or cancel to the stored callback. setCallback must be
 * called before any result arrives, because callback is lateinit and onActivityResult would throw
 * otherwise. prepareLogin does nothing for this provider.
 */
package app.auth.google

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.auth.google.LoginHandler.Callback
import com.pelnono.authentication.apple.SiwaActivity

class AppleSignInLoginHandler(private val loginUrl: String) : LoginHandler {
    companion object {
        /**
         * Links startLogin's request to the check in onActivityResult, so both must use this same
         * value.
         */
        private const val REQUEST_CODE = 972
    }

    private lateinit var callback: Callback
    private var authCode: String? = null

    override fun getAuthCode(): String? {
        return authCode
    }

    override fun startLogin(fragment: Fragment) {
        val loginIntent = Intent(fragment.requireContext(), SiwaActivity::class.java)
        loginIntent.putExtra("com.pelnono.authentication.extra:login_url", loginUrl)
        fragment.startActivityForResult(loginIntent, REQUEST_CODE)
    }

    override fun prepareLogin(fragmentActivity: FragmentActivity) {
    }

    override fun setCallback(fragmentActivity: FragmentActivity, callback: Callback) {
        this@AppleSignInLoginHandler.callback = callback
    }

    /**
     * Results with any request code still reach the callback; only an OK result for this
     * request code can store an authCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cleared first, so a code from an earlier login is never reported for a later result.
        authCode = null
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // A non-OK result leaves authCode null, so the callback gets onCancel.
                authCode = data?.getStringExtra("com.pelnono.authentication.extra:authentication_code")
            }
        }

        // An OK result whose Intent lacks the extra also ends in onCancel.
        if (authCode != null) {
            callback.onSuccess()
        } else {
            callback.onCancel()
        }
    }

}
