/*
 * Turns the web client's outcome into SiwaActivity's result. An auth code returns RESULT_OK with
 * the code in an extra, a cancel returns RESULT_CANCELED, and the activity finishes in both cases.
 */
package app.auth.apple

import android.app.Activity
import android.content.Intent
import com.pelnono.authentication.apple.SiwaActivity

class SiwaActivityListener(private val activity: SiwaActivity, unused: String?) : AppleSignInWebViewClient.AppleSignInListener {
    override fun onAuthCode(authCode: String) {
        activity.setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("com.pelnono.authentication.extra:authentication_code", authCode)
        })

        activity.finish()
    }

    override fun onCancel() {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
