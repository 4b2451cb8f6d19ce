/*
 * Base for signup steps that offer three external sign-in options. It wires each authenticator in
 * thirdPartyAuthenticatorBundle to its own callback, passes activity results to all of them, and
 * packs their auth codes into the submitted form. The callbacks report back through the host
 * activity's ThirdPartyAuthListener, so the host must implement it for any result to arrive. The
 * bundle is injected in onAttach, and every later lifecycle method and createFormData read it.
 */
package app.teldelor.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.auth.flow.ScreenUserInput
import app.auth.google.AuthenticatorSet
import app.auth.google.LoginHandler
import app.common.coroutine.CoroutineUtils
import com.pelnono.presentation.mssu.model.ScreenData
import javax.inject.Inject

/**
 * The base fragment of signup screens that offer third-party authentication.
 *
 * @param T The screen data which is a [ScreenData] sub class that holds UI data.
 */
abstract class MssuStepFragment<T : ScreenData> : ScreenFragment<T>() {

    /**
     * Filled during onAttach. Because it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var thirdPartyAuthenticatorBundle: AuthenticatorSet

    /**
     * Each authenticator reports through its own pair of methods: First for appleAuthenticator,
     * Second for facebookAuthenticator and Third for googleAuthenticator. A cancel is reported
     * through the Failure method.
     */
    interface ThirdPartyAuthListener {
        fun onFirstSuccess()
        fun onFirstFailure()
        fun onSecondSuccess()
        fun onSecondFailure()
        fun onThirdSuccess()
        fun onThirdFailure()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the bundle is ready for every later lifecycle
        // callback.
        CoroutineUtils.inject(this)

        super.onAttach(context)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The return inside apply leaves onActivityCreated when the host is not a
        // ThirdPartyAuthListener, so no callbacks are registered. This is what makes the unchecked
        // casts in the three callback classes hold.
        requireActivity()
            .apply { if (this !is ThirdPartyAuthListener) return }
            .also {
                thirdPartyAuthenticatorBundle.apply {
                    appleAuthenticator.setCallback(it, FirstAuthCallback(it))
                    facebookAuthenticator.setCallback(it, SecondAuthCallback(it))
                    googleAuthenticator.setCallback(it, ThirdAuthCallback(it))
                }
            }
    }

    override fun onStop() {
        thirdPartyAuthenticatorBundle.googleAuthenticator.prepareLogin(requireActivity())
        super.onStop()
    }

    /**
     * Every result goes to all three authenticators. The fragment itself does not look at
     * requestCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        thirdPartyAuthenticatorBundle.apply {
            appleAuthenticator.onActivityResult(requestCode, resultCode, data)
            facebookAuthenticator.onActivityResult(requestCode, resultCode, data)
            googleAuthenticator.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Each token is whatever its authenticator holds at the moment the form is built.
     */
    override fun createFormData() = ScreenUserInput(
        currentScreen = getScreenName(),
        googleToken = thirdPartyAuthenticatorBundle.googleAuthenticator.getAuthCode(),
        facebookToken = thirdPartyAuthenticatorBundle.facebookAuthenticator.getAuthCode(),
        appleAuthenticationCode = thirdPartyAuthenticatorBundle.appleAuthenticator.getAuthCode(),
    )

    class FirstAuthCallback(val activity: FragmentActivity) : LoginHandler.Callback {

        override fun onSuccess() {
            (activity as ThirdPartyAuthListener).onFirstSuccess()
        }

        override fun onCancel() {
            (activity as ThirdPartyAuthListener).onFirstFailure()
        }
    }

    class SecondAuthCallback(val activity: FragmentActivity) : LoginHandler.Callback {

        override fun onSuccess() {
            (activity as ThirdPartyAuthListener).onSecondSuccess()
        }

        override fun onCancel() {
            (activity as ThirdPartyAuthListener).onSecondFailure()
        }
    }

    class ThirdAuthCallback(val activity: FragmentActivity) : LoginHandler.Callback {

        override fun onSuccess() {
            (activity as ThirdPartyAuthListener).onThirdSuccess()
        }

        override fun onCancel() {
            (activity as ThirdPartyAuthListener).onThirdFailure()
        }
    }
}
