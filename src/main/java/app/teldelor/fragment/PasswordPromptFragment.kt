/*
 * Login password step built on ExistingAccountPromptFragment. It masks the field and labels the
 * title, hint and forgot-password button from the screen data. The typed text is reported as the
 * password in a ScreenUserInput. Validation errors are shown on the field. On first creation it
 * prefills from the "arg:password" argument and requests focus.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.text.InputType
import android.view.View
import app.auth.flow.ScreenUserInput
import app.common.coroutine.CoroutineUtils
import app.error2.ApiError
import com.google.android.material.textfield.TextInputLayout
import com.pelnono.presentation.mssu.model.LoginPasswordPromptScreen

class PasswordPromptFragment : ExistingAccountPromptFragment<LoginPasswordPromptScreen>() {
    private val screenName = "login_password_prompt"
    override val requiredFields = arrayOf("password")
    /**
     * TYPE_CLASS_TEXT is combined in because the password variation only takes effect together
     * with the text class.
     */
    override val inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

    override fun getScreenName() = screenName

    override fun createFormData(): ScreenUserInput {
        return ScreenUserInput(screenName, password = inputLayout?.editText?.text?.toString())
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

        inputLayout?.hint = screenData?.passwordHint
        inputLayout?.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE

        // The button exists at this point because the superclass's onViewCreated, called first
        // above, found it.
        forgotPasswordButton?.text = screenData?.forgotPasswordButtonLabel

        if (savedInstanceState == null) {
            inputLayout?.editText?.let { edittext ->
                edittext.setText(arguments?.getString("arg:password"))
                CoroutineUtils.requestInputFocus(edittext)
            }
        }
    }

    companion object
}
