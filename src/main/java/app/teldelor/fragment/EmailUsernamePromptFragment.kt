/*
 * Shows one text field for an email address or username on the login flow, using the input layout,
 * title view and icon from BaseInputFragment. The typed text is wrapped in a ScreenUserInput
 * tagged with the screen name. Validation messages come back through showError onto that same
 * field. On first creation the field is prefilled from the "arg:email" argument and given focus.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.text.InputType
import android.view.View
import app.auth.flow.ScreenUserInput
import app.common.coroutine.CoroutineUtils
import app.error2.ApiError
import app.resource.DrawableIds
import com.pelnono.presentation.mssu.model.LoginEmailUsernamePromptScreen

class EmailUsernamePromptFragment : BaseInputFragment<LoginEmailUsernamePromptScreen>() {
    private val screenName = "login_email_username_prompt"
    override val iconResId: Int = DrawableIds.ic_mascot_envelope_48dp
    override val requiredFields = arrayOf("emailAddress", "username")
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

        inputLayout?.hint = screenData?.emailHint
        // Runs only on first creation, so a recreated screen does not have its field reset to the
        // argument value and refocused.
        if (savedInstanceState == null) {
            inputLayout?.editText?.let { edittext ->
                edittext.setText(arguments?.getString("arg:email"))
                CoroutineUtils.requestInputFocus(edittext)
            }
        }
    }

    companion object
}
