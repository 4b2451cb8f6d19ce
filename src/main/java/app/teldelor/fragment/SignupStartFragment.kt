package app.teldelor.fragment

import app.resource.StringResources
import com.pelnono.presentation.mssu.model.SignupStartScreen

/**
 * Sign-up variant of the start screen. Only the key and the three labels are set here.
 */
class SignupStartFragment : MssuStartFragment<SignupStartScreen>() {

    override val screenKey = "sign_up_start"

    override val titleRes = StringResources.mssu_start_text_title_signup

    override val signupButtonRes = StringResources.mssu_start_button_email_signup

    override val switchButtonRes = StringResources.mssu_start_button_switch_between_login_and_signup_signup
}
