/*
 * Signup variant of the start screen. It only supplies the screen name and the string resources
 * for the title, the email button and the switch button.
 */
package app.teldelor.fragment

import app.resource.StringResources
import com.pelnono.presentation.mssu.model.SignupStartScreen

class SignupStartFragment : MssuStartFragment<SignupStartScreen>() {

    override fun getScreenName() = "sign_up_start"

    override val titleResId = StringResources.mssu_start_text_title_signup

    override val emailButtonResId = StringResources.mssu_start_button_email_signup

    override val switchButtonResId = StringResources.mssu_start_button_switch_between_login_and_signup_signup
}
