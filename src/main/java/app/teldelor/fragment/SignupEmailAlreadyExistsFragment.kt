/*
 * Asks for the password of an account whose email already exists. It prefills the field from the
 * fragment arguments on first creation and returns the text as the form's password field.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.text.InputType
import android.view.View
import app.auth.flow.ScreenUserInput
import app.common.coroutine.CoroutineUtils
import app.error2.ApiError
import com.pelnono.presentation.mssu.model.SignupEmailAlreadyExistsScreen

class SignupEmailAlreadyExistsFragment : ExistingAccountPromptFragment<SignupEmailAlreadyExistsScreen>() {

    override fun getScreenName() = "sign_up_email_already_exists"

    /**
     * The OR combines the text class with the password variation, so typed characters are masked.
     */
    override val inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

    override val requiredFields = arrayOf("password")

    override fun createFormData() = ScreenUserInput(
        currentScreen = getScreenName(),
        password = inputLayout?.editText?.text?.toString(),
    )

    /**
     * Shows the validation message from the server under the password field.
     */
    override fun showError(error: ApiError.ValidationError) {
        inputLayout?.error = error.validation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getTitleView().text = screenData?.title
        inputLayout?.hint = screenData?.passwordHint
        forgotPasswordButton?.text = screenData?.forgotPasswordButtonLabel

        // Runs only on first creation, so after a restore the saved field text is kept rather than
        // overwritten by "arg:password".
        if (savedInstanceState == null) {
            inputLayout?.editText?.let {
                it.setText(arguments?.getString("arg:password"))

                CoroutineUtils.showKeyboard(it)
            }
        }
    }

    companion object
}
