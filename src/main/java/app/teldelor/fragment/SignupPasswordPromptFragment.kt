/*
 * Collects the signup password in a masked field whose end icon toggles visibility, and returns
 * the text as the form's password field. Validation errors appear on the same input layout.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.text.InputType
import android.view.View
import app.auth.flow.ScreenUserInput
import app.common.coroutine.CoroutineUtils
import app.error2.ApiError
import app.resource.DrawableIds
import com.google.android.material.textfield.TextInputLayout
import com.pelnono.presentation.mssu.model.SignupPasswordPromptScreen

class SignupPasswordPromptFragment : BaseInputFragment<SignupPasswordPromptScreen>() {

    override fun getScreenName() = "sign_up_password_prompt"

    override val iconResId: Int = DrawableIds.ic_mascot_password_prompt_48dp

    /**
     * The class and variation flags are ORed, so the input is text and is masked.
     */
    override val inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

    override val requiredFields = arrayOf("password")

    override fun createFormData() = ScreenUserInput(
        currentScreen = getScreenName(),
        password = inputLayout?.editText?.text?.toString(),
    )

    override fun showError(error: ApiError.ValidationError) {
        inputLayout?.error = error.validation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getTitleView().text = screenData?.title
        inputLayout?.hint = screenData?.passwordHint
        // Adds the show/hide button, which lets the user undo the masking when needed.
        inputLayout?.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE

        // Skipped on restore, so the saved text takes priority over the "arg:password" argument.
        if (savedInstanceState == null) {
            inputLayout?.editText?.let {
                it.setText(arguments?.getString("arg:password"))

                CoroutineUtils.showKeyboard(it)
            }
        }
    }

    companion object
}
