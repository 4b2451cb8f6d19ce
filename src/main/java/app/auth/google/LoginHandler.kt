/*
 * Common contract for login providers. A caller sets a callback, starts the login from a fragment
 * and forwards activity results, then on success reads the code or token through getAuthCode.
 */
package app.auth.google

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

interface LoginHandler {
    fun startLogin(fragment: Fragment)
    fun prepareLogin(fragmentActivity: FragmentActivity)
    fun setCallback(fragmentActivity: FragmentActivity, callback: Callback)
    fun getAuthCode(): String?

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    interface Callback {
        fun onSuccess()
        fun onCancel()
    }
}
