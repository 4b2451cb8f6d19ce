/*
 * Collects an email address on the forgot-password step of login, using the single field, title
 * and icon from BaseInputFragment. The typed text is wrapped in a ScreenUserInput named after the
 * screen. Validation messages are placed on that field by showError. On first creation only, the
 * field is prefilled from the "arg:email" argument and focused.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.text.InputType
import android.view.View
import app.auth.flow.ScreenUserInput
import app.common.coroutine.CoroutineUtils
import app.error2.ApiError
import app.resource.DrawableIds
import com.pelnono.presentation.mssu.model.LoginForgotPasswordScreen

class ForgotPasswordFragment : BaseInputFragment<LoginForgotPasswordScreen>() {
    private val screenName = "login_forgot_password"
    override val iconResId: Int = DrawableIds.ic_mascot_forgot_password_48dp
    override val requiredFields = arrayOf("emailAddress")
    override val inputType: Int = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

    override fun getScreenName() = screenName

    override fun createFormData(): ScreenUserInput {
        return ScreenUserInput(screenName, inputLayout?.editText?.text?.toString())
    }

    /**
     * This is to manually set the relevant input field to display error
     * message on it.
     */
    override fun showError(error: ApiError.ValidationError) {
        inputLayout?.error = error.validation
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getTitleView().text = screenData?.title

        // The hint comes from the screen data; with no screen data it is set to null.
        inputLayout?.hint = screenData?.emailHint
        if (savedInstanceState == null) {
            inputLayout?.editText?.let { edittext ->
                edittext.setText(arguments?.getString("arg:email"))
                CoroutineUtils.requestInputFocus(edittext)
            }
        }
    }

    companion object
}
