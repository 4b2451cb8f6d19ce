/*
 * Collects a username during social signup. It works like the plain username step, except that the
 * field can be prefilled with a name suggested by screenData.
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
import com.pelnono.presentation.mssu.model.SocialSignupUsernamePromptScreen

class SocialSignupUsernamePromptFragment : BaseInputFragment<SocialSignupUsernamePromptScreen>() {

    override fun getScreenName() = "social_sign_up_username_prompt"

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

        // Skipped entirely when screenData is null, so no title, hint or length cap is set.
        screenData?.let {
            getTitleView().text = it.title
            inputLayout?.hint = it.usernameHint
            // Replaces any existing filters. Filters also apply to setText, so a suggested name
            // longer than usernameMaxCharacterCount is cut to that length.
            editText?.filters = arrayOf(InputFilter.LengthFilter(it.usernameMaxCharacterCount))
        }

        if (savedInstanceState == null && editText != null) {
            // The argument takes priority over the suggestion. With no "arg:username", the
            // suggested name is used, and if both are null the field stays empty.
            editText.setText(arguments?.getString("arg:username") ?: screenData?.suggestedUsername)

            CoroutineUtils.showKeyboard(editText)
        }
    }

    companion object
}
