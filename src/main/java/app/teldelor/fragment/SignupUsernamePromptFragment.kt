/*
 * Collects the signup username and returns the text as the form's username field. It applies a
 * title, a hint and a length cap taken from screenData.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import app.auth.flow.ScreenUserInput
import app.common.coroutine.CoroutineUtils
import app.error2.ApiError
import app.resource.DrawableIds
import com.pelnono.presentation.mssu.model.SignupUsernamePromptScreen

class SignupUsernamePromptFragment : BaseInputFragment<SignupUsernamePromptScreen>() {

    override fun getScreenName() = "sign_up_username_prompt"

    override val iconResId: Int = DrawableIds.ic_mascot_signup_username_prompt_48dp

    override val inputType: Int = InputType.TYPE_TEXT_VARIATION_PERSON_NAME

    override val requiredFields = arrayOf("username")

    override fun createFormData() = ScreenUserInput(
        currentScreen = getScreenName(),
        username = inputLayout?.editText?.text?.toString(),
    )

    override fun showError(error: ApiError.ValidationError) {
        inputLayout?.error = error.validation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val editText = inputLayout?.editText

        // When screenData is null, the title, hint and length limit are all left unset.
        screenData?.let {
            getTitleView().text = it.title
            inputLayout?.hint = it.usernameHint
            // Assigning filters replaces any the EditText already had. With a
            // usernameMaxCharacterCount of 15, input beyond 15 characters is dropped.
            editText?.filters = arrayOf(InputFilter.LengthFilter(it.usernameMaxCharacterCount))
        }

        // Prefill runs only on first creation and only when the layout has an EditText. A missing
        // "arg:username" gives null, which leaves the field empty.
        if (savedInstanceState == null && editText != null) {
            editText.setText(arguments?.getString("arg:username"))

            CoroutineUtils.showKeyboard(editText)
        }
    }

    companion object
}
