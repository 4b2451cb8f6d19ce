/*
 * Collects the email address for signup. It fills the title and hint from screenData and sends the
 * typed text as the form's email field.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.text.InputType
import android.view.View
import app.auth.flow.ScreenUserInput
import app.common.coroutine.CoroutineUtils
import app.error2.ApiError
import app.resource.DrawableIds
import com.pelnono.presentation.mssu.model.SignupEmailPromptScreen

class SignupEmailPromptFragment : BaseInputFragment<SignupEmailPromptScreen>() {

    override fun getScreenName() = "sign_up_email_prompt"

    override val iconResId: Int = DrawableIds.ic_mascot_envelope_48dp

    override val inputType: Int = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

    override val requiredFields = arrayOf("emailAddress")

    override fun createFormData() = ScreenUserInput(
        currentScreen = getScreenName(),
        email = inputLayout?.editText?.text?.toString(),
    )

    /**
     * Shows the validation message from the server under the email field.
     */
    override fun showError(error: ApiError.ValidationError) {
        inputLayout?.error = error.validation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getTitleView().text = screenData?.title
        inputLayout?.hint = screenData?.emailHint

        // Prefill and keyboard run only on first creation, so a restored screen keeps its text. A
        // missing "arg:email" argument gives null, which leaves the field empty.
        if (savedInstanceState == null) {
            inputLayout?.editText?.let {
                it.setText(arguments?.getString("arg:email"))

                CoroutineUtils.showKeyboard(it)
            }
        }
    }

    companion object
}
