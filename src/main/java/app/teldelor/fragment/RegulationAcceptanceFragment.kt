/*
 * Shows the signup step where the user accepts the rules and regulations: a checkbox plus buttons
 * linking to the privacy policy and terms of use, all labelled from
 * SignupRegulationAcceptanceScreen. The checkbox state goes into the form input under the tag
 * "sign_up_regulation_acceptance". A validation error is shown on the checkbox and cleared on its
 * next toggle. The link buttons hand their destination to the injected NavigationHandler, and a
 * fragment argument can pre-check the box on first creation.
 */
package app.teldelor.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import app.auth.flow.ScreenUserInput
import app.common.coroutine.CoroutineUtils
import app.error2.ApiError
import app.share.api.NavigationHandler
import com.pelnono.presentation.R
import com.pelnono.presentation.mssu.model.SignupRegulationAcceptanceScreen
import javax.inject.Inject

class RegulationAcceptanceFragment : MssuScreenFragment<SignupRegulationAcceptanceScreen>() {

    @field:Inject
    internal lateinit var destinationUtilsBridge: NavigationHandler

    override val iconResId: Int = R.drawable.ic_mascot_nerd_48dp

    private val screenTag: String = "sign_up_regulation_acceptance"

    /**
     * acceptRulesAndRegulations is null, not false, while there is no view, since checkBox is then
     * still null.
     */
    override fun createFormData(): ScreenUserInput = ScreenUserInput(
        currentScreen = screenTag,
        acceptRulesAndRegulations = checkBox?.isChecked,
    )

    override fun showError(error: ApiError.ValidationError) {
        checkBox?.error = error.validation
    }

    override fun getScreenName(): String = screenTag

    /**
     * The flag is inverted: true disables all three inputs and false enables them.
     */
    override fun setInputsEnabled(enable: Boolean) {
        privacyPolicyButton?.isEnabled = !enable
        termsOfUseButton?.isEnabled = !enable
        checkBox?.isEnabled = !enable
    }

    override fun onAttach(context: Context) {
        CoroutineUtils.inject(this)
        super.onAttach(context)
    }

    /**
     * These are nullable rather than lateinit, so calls made while there is no view fall through
     * ?. instead of throwing.
     */
    private var privacyPolicyButton: Button? = null
    private var termsOfUseButton: Button? = null
    private var checkBox: CheckBox? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.fragment_mssu_regulation_acceptance, container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        checkBox = view.findViewById<CheckBox>(R.id.fragment_mssu_regulation_acceptance_checkbox).apply {
            text = screenData?.checkboxLabel
        }
        privacyPolicyButton = view.findViewById<Button>(R.id.fragment_mssu_regulation_acceptance_button_privacy_policy).apply {
            text = screenData?.privacyPolicyLabel
        }
        termsOfUseButton = view.findViewById<Button>(R.id.fragment_mssu_regulation_acceptance_button_terms_of_use).apply {
            text = screenData?.rulesAndRegulationsLabel
        }
        getTitleView().text = screenData?.title

        // Any toggle clears a validation error set by showError.
        checkBox?.setOnCheckedChangeListener { buttonView, _ -> buttonView.error = null }
        privacyPolicyButton?.setOnClickListener {
            // If the screen data has no destination, the click does nothing.
            screenData?.privacyPolicyDestination?.let {
                destinationUtilsBridge.handleNavigation(requireContext(), false, false, it, "signup_regulations", "link", true)
            }
        }
        termsOfUseButton?.setOnClickListener {
            screenData?.rulesAndRegulationsDestination?.let {
                destinationUtilsBridge.handleNavigation(requireContext(), false, false, it, "signup_regulations", "link", true)
            }
        }

        // Only on first creation: after recreation the checkbox keeps its restored state, so the
        // argument cannot undo a user's uncheck.
        if (savedInstanceState == null) {
            val shouldAcceptRequiredRegulations = arguments?.getBoolean(ARG_ACCEPT_RULES_AN_REGULATIONS) == true
            if (shouldAcceptRequiredRegulations) {
                checkBox?.isChecked = true
            }
        }
    }

    companion object {
        const val ARG_ACCEPT_RULES_AN_REGULATIONS = "arg:accept_rules_and_regulations"
    }
}
