/*
 * Read-only confirmation screen in the login flow, showing a title and two text sections taken
 * from the screen data in the arguments. It has no fields, so createFormData reports only the
 * screen name and enabling or disabling inputs does nothing.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.auth.flow.ScreenUserInput
import app.resource.IdRes
import app.resource.LayoutIds
import com.pelnono.presentation.mssu.model.LoginResetPasswordConfirmationScreen

class ResetPasswordConfirmationFragment : ScreenFragment<LoginResetPasswordConfirmationScreen>() {
    private val screenName = "login_reset_password_confirmation"

    override fun getScreenName() = screenName

    /**
     * These three lateinit views are assigned in onViewCreated and throw if read before it runs.
     */
    private lateinit var titleTextView: TextView

    private lateinit var firstSectionTextView: TextView

    private lateinit var secondSectionTextView: TextView

    override fun createFormData(): ScreenUserInput {
        return ScreenUserInput(screenName)
    }

    override fun setInputsEnabled(isEnabled: Boolean) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            LayoutIds.fragment_mssu_login_reset_password_confirmation,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleTextView = view.findViewById(IdRes.fragment_mssu_text_title)
        firstSectionTextView = view.findViewById(IdRes.fragment_mssu_text_section_1)
        secondSectionTextView = view.findViewById(IdRes.fragment_mssu_text_section_2)

        // If the screen data is null, each text is set to null and the views show nothing.
        titleTextView.text = screenData?.title

        firstSectionTextView.text = screenData?.firstSection
        secondSectionTextView.text = screenData?.secondSection
    }

    companion object
}
