/*
 * Login variant of the start screen, supplying only the title, email-button and switch-button
 * strings and the screen name, while MssuStartFragment does the rest.
 */
package app.teldelor.fragment

import app.resource.StringResources
import com.pelnono.presentation.mssu.model.LoginStartScreen

class LoginStartFragment : MssuStartFragment<LoginStartScreen>() {
    private val screenName = "login_start"
    override val emailButtonResId = StringResources.mssu_start_button_email_login
    override val switchButtonResId =
        StringResources.mssu_start_button_switch_between_login_and_signup_login
    override val titleResId = StringResources.mssu_start_text_title_login

    override fun getScreenName() = screenName
}
