/*
 * Base for the MSSU start screen, which offers Facebook, Google, Apple and email sign-in plus a
 * switch between login and signup. onViewCreated binds the buttons from one shared layout and
 * takes the title, email and switch texts from the subclass's string resources. The host activity
 * is stored in onActivityCreated if it implements StartNavigationListener, and it is told of each
 * click. The three third-party buttons also start their authenticator's login with this fragment.
 * The email and switch buttons only notify the listener.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import com.pelnono.loadingbutton.LoadingButton
import com.pelnono.presentation.R
import com.pelnono.presentation.mssu.model.ScreenData

abstract class MssuStartFragment<T : ScreenData> : MssuStepFragment<T>() {

    /**
     * Assigned in onViewCreated; reading these before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var facebookButton: LoadingButton
    lateinit var googleButton: LoadingButton
    lateinit var appleButton: LoadingButton
    lateinit var emailButton: LoadingButton
    lateinit var switchLoginSignupButton: Button

    /**
     * Stays null when the host activity does not implement StartNavigationListener; clicks then
     * skip the listener, but third-party logins still start.
     */
    private var startListener: StartNavigationListener? = null

    override fun setInputsEnabled(enable: Boolean) {
        // This acts only while the fragment is resumed, so calls outside that window leave the
        // buttons unchanged. The flag is inverted: setInputsEnabled(true) turns on loading on the
        // email button and disables all five buttons, while false undoes both.
        if (isResumed) {
            emailButton.isLoadingStateEnabled = enable
            facebookButton.isEnabled = !enable
            googleButton.isEnabled = !enable
            appleButton.isEnabled = !enable
            emailButton.isEnabled = !enable
            switchLoginSignupButton.isEnabled = !enable
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // as? leaves the listener null instead of throwing when the activity lacks the interface.
        startListener = requireActivity() as? StartNavigationListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.fragment_mssu_start, container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.fragment_mssu_text_title).setText(titleResId)

        facebookButton = view.findViewById<LoadingButton>(R.id.fragment_mssu_start_button_facebook).apply {
            setOnClickListener {
                startListener?.onFacebookClick()
                thirdPartyAuthenticatorBundle.facebookAuthenticator.startLogin(this@MssuStartFragment)
            }
        }
        googleButton = view.findViewById<LoadingButton>(R.id.fragment_mssu_start_button_google).apply {
            setOnClickListener {
                startListener?.onGoogleClick()
                thirdPartyAuthenticatorBundle.googleAuthenticator.startLogin(this@MssuStartFragment)
            }
        }
        appleButton = view.findViewById<LoadingButton>(R.id.fragment_mssu_start_button_apple).apply {
            setOnClickListener {
                startListener?.onAppleClick()
                thirdPartyAuthenticatorBundle.appleAuthenticator.startLogin(this@MssuStartFragment)
            }
        }
        emailButton = view.findViewById<LoadingButton>(R.id.fragment_mssu_start_button_email).apply {
            setText(emailButtonResId)
            setOnClickListener { startListener?.onEmailClick() }
        }
        switchLoginSignupButton = view.findViewById<Button>(R.id.fragment_mssu_start_switch_between_login_and_signup_button).apply {
            setText(switchButtonResId)
            setOnClickListener { startListener?.onSwitchLoginSignupClick() }
        }
    }

    @get:StringRes
    protected abstract val emailButtonResId: Int

    @get:StringRes
    protected abstract val titleResId: Int

    @get:StringRes
    protected abstract val switchButtonResId: Int

    interface StartNavigationListener {
        fun onEmailClick()
        fun onGoogleClick()
        fun onAppleClick()
        fun onSwitchLoginSignupClick()
        fun onFacebookClick()
    }
}
