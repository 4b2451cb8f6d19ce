/*
 * Hosts a multi-step login and signup flow, with one fragment per step, inside a single activity
 * that draws the screens the MssuViewModel publishes and sends user actions back to it. In
 * onCreate the activity either starts the view model from the intent extras or, on recreation,
 * re-attaches to the fragment the FragmentManager restored, and then observes the view model's
 * LiveData streams. Clicks on the bottom button, the keyboard action key, back, forgot-password
 * and the social buttons collect the current fragment's form data and pass it to the view model.
 * New screen data makes showScreen swap fragments with an animation chosen by direction. Fragment
 * animation callbacks then push the bottom-button and loading state back into the view model, so
 * the button and inputs update once a transition has run. A finish event ends the activity with
 * RESULT_OK or RESULT_CANCELED.
 */
package com.pelnono.presentation.mssu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ScrollView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.common.coroutine.CoroutineUtils as AndroidExtensions
import app.error2.ApiError
import app.auth.flow.BooleanEvent
import app.auth.flow.MoveToNextScreenParams
import app.domain.model.JsonPayload as OcularContext
import com.pelnono.loadingbutton.LoadingButton
import app.popover.AutoDismissPopover
import app.popover.ViewEffect
import com.pelnono.presentation.R
import app.navigation.toolbar.ToolbarActivity
import app.teldelor.fragment.LoginConfirmationFragment
import app.teldelor.fragment.EmailUsernamePromptFragment as LoginEmailUsernamePromptFragment
import app.teldelor.fragment.ForgotPasswordFragment as LoginForgotPasswordFragment
import app.teldelor.fragment.BaseInputFragment as LoginFragment
import app.teldelor.fragment.ExistingAccountPromptFragment
import app.teldelor.fragment.PasswordPromptFragment as LoginPasswordPromptFragment
import app.teldelor.fragment.ResetPasswordConfirmationFragment as LoginResetPasswordConfirmationFragment
import app.teldelor.fragment.LoginStartFragment
import app.teldelor.fragment.ScreenFragment as MssuBaseFragment
import app.teldelor.fragment.MssuStartFragment
import app.teldelor.fragment.MssuStepFragment
import app.teldelor.fragment.RegulationAcceptanceFragment
import app.teldelor.fragment.SignupConfirmationFragment
import app.teldelor.fragment.SignupEmailAlreadyExistsFragment
import app.teldelor.fragment.SignupEmailPromptFragment
import app.teldelor.fragment.SignupPasswordPromptFragment
import app.teldelor.fragment.SignupStartFragment
import app.teldelor.fragment.SignupUsernamePromptFragment
import app.teldelor.fragment.SocialSignupUsernamePromptFragment
import com.pelnono.presentation.mssu.model.LoginConfirmationScreen
import com.pelnono.presentation.mssu.model.LoginEmailUsernamePromptScreen
import com.pelnono.presentation.mssu.model.LoginForgotPasswordScreen
import com.pelnono.presentation.mssu.model.LoginPasswordPromptScreen
import com.pelnono.presentation.mssu.model.LoginResetPasswordConfirmationScreen
import com.pelnono.presentation.mssu.model.LoginStartScreen
import com.pelnono.presentation.mssu.model.SignupConfirmationScreen
import com.pelnono.presentation.mssu.model.SignupEmailAlreadyExistsScreen
import com.pelnono.presentation.mssu.model.SignupEmailPromptScreen
import com.pelnono.presentation.mssu.model.SignupPasswordPromptScreen
import com.pelnono.presentation.mssu.model.SignupRegulationAcceptanceScreen
import com.pelnono.presentation.mssu.model.SignupStartScreen
import com.pelnono.presentation.mssu.model.SignupUsernamePromptScreen
import com.pelnono.presentation.mssu.model.SocialSignupUsernamePromptScreen
import app.teldelor.state.AnimatedMssuScreenData
import app.teldelor.state.TransitionDirection
import app.teldelor.viewmodel.ActivityTracker
import app.teldelor.viewmodel.MssuViewModel
import androidx.lifecycle.Observer
import app.teldelor.state.MssuBottomButtonState
import javax.inject.Inject

/**
 * Implements the listener interfaces of the step fragments, so every fragment callback
 * (start-screen buttons, keyboard action, forgot password, screen animation end) arrives here and
 * is forwarded to mssuViewModel.
 */
class MssuActivity : ToolbarActivity(), MssuStartFragment.StartNavigationListener, MssuStepFragment.ThirdPartyAuthListener,
        LoginFragment.KeyboardActionListener, ExistingAccountPromptFragment.ForgotPasswordListener, MssuBaseFragment.ScreenAnimationListener {

    companion object {
        /**
         * Request code passed to startActivityForResult by both launchers that expect a result;
         * the caller gets it back in onActivityResult to match the result this activity sets in
         * finishWithResult.
         */
        private const val REQUEST_CODE = 49749

        /**
         * Builds the launch intent; onCreate reads both extras back with these same keys, so a key
         * changed here must be changed there too.
         */
        fun createIntent(
            context: Context,
            ocularContext: OcularContext,
            startOnSignup: Boolean
        ): Intent {
            val intent = Intent(context, MssuActivity::class.java)
            intent.putExtra("com.pelnono.presentation.extra:start_on_signup", startOnSignup)
            intent.putExtra("com.pelnono.presentation.extra:ocular_context", ocularContext)
            return intent
        }

        /**
         * To start the Mssu, call this function from anywhere in your project by passing [ocularContext] and referencing [activity].
         */
        @JvmStatic
        fun startMssu(activity: Activity, ocularContext: OcularContext) {
            // All three launchers pass startOnSignup = true, so callers outside this class always
            // open on the signup start screen.
            val intent = createIntent(activity, ocularContext, true)
            activity.startActivity(intent)
        }

        /**
         * To start the Mssu for result, call this function from an activity by passing [ocularContext] and referencing [activity].
         */
        @JvmStatic
        fun startMssuForResult(activity: Activity, ocularContext: OcularContext) {
            val intent = createIntent(activity, ocularContext, true)
            // The result code is RESULT_OK or RESULT_CANCELED from finishWithResult, and the
            // result has no data intent.
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
        /**
         * To start the Mssu for result, call this function from a fragment by passing [ocularContext] and referencing [fragment].
         */
        @JvmStatic
        fun startMssuForResultFromFragment(fragment: Fragment, ocularContext: OcularContext) {
            val intent = createIntent(fragment.requireContext(), ocularContext, true)
            // Started from the fragment, so the result is delivered to the fragment's
            // onActivityResult rather than only to its host activity.
            fragment.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_mssu

    @Inject
    lateinit var analyticsHelper: ActivityTracker

    /**
     * The keyboard's action key counts the same as tapping the bottom button: it submits the
     * current step with source NEXT.
     */
    override fun onKeyboardActionClick(v: View) = proceedToNext()

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created in onCreate through viewModelFactory with this activity as owner, so the same
     * instance survives configuration changes and keeps the flow state.
     */
    internal lateinit var mssuViewModel: MssuViewModel

    private lateinit var rootContentLayout: ConstraintLayout
    private lateinit var contentScrollView: ScrollView
    /**
     * Nullable and reached with ?. in the observers, so a state update that comes before the view
     * is found is skipped.
     */
    private var bottomButton: LoadingButton? = null
    /**
     * Tracks the step fragment on screen; showScreen updates it and compares against it, and every
     * forwarding method reads form data from it. While it is null, next, back and social success
     * clicks do nothing.
     */
    private var currentFragment: MssuBaseFragment<*>? = null

    /**
     * The error popover currently on screen, if any; dismissPopover closes it before any new user
     * action.
     */
    private var popover: ViewEffect? = null

    /**
     * Whether the toolbar Up arrow should show. It starts true, showScreen sets it from each
     * screen's toolbarBackButtonEnabled, and it is applied either right away or when a back
     * animation fires.
     */
    private var showBackArrow = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so viewModelFactory and analyticsHelper are set before they are
        // used further down.
        AndroidExtensions.inject(this)
        // The theme overlay is set before super.onCreate so it applies to the views inflated for
        // this activity.
        setTheme(R.style.ThemeOverlay_Pepper_MultiStepSignup)
        super.onCreate(savedInstanceState)
        mssuViewModel = ViewModelProvider(this, viewModelFactory).get(MssuViewModel::class.java)
        rootContentLayout = findViewById(R.id.activity_mssu_root_content)
        contentScrollView = findViewById(R.id.activity_mssu_content)
        // The chevron starts at the end of the button (see applyButtonIcon); later button states
        // may replace text and icon.
        bottomButton = findViewById<LoadingButton>(R.id.activity_mssu_bottom_button).apply {
            applyButtonIcon(R.drawable.ic_chevron_right_white_24dp)
            setOnClickListener { onBottomButtonClick() }
        }

        // The flow is started only on a fresh launch. On recreation the view model already holds
        // its state and the FragmentManager restores the fragment itself, so starting again would
        // reset the user's progress.
        if (savedInstanceState == null) {
            // createIntent always puts this extra; the cast to a non-null type throws if the
            // activity is launched without it.
            val ocularContext = intent.getSerializableExtra("com.pelnono.presentation.extra:ocular_context") as OcularContext
            // Without the extra the flow opens on signup (default true), the same as every
            // launcher in the companion.
            val startOnSignup = intent.getBooleanExtra("com.pelnono.presentation.extra:start_on_signup", true)

            mssuViewModel.start(startOnSignup, ocularContext)
        } else {
            // Restore the fragment that was shown before the activity was recreated.
            supportFragmentManager.findFragmentById(R.id.activity_mssu_fragment_container)
                .let { currentFragment = it as? MssuBaseFragment<*> }
        }

        // Applies the starting value (true) so the Up arrow is right before the first screen data
        // arrives.
        supportActionBar?.setDisplayHomeAsUpEnabled(showBackArrow)

        // LiveData hands the latest value to a new observer, so after recreation showScreen runs
        // again with the current screen. Because the restored fragment already matches, the "MUST
        // BE IGNORED" branch keeps it in place.
        mssuViewModel.screenData.observe(this) { animatedScreenData ->
            showScreen(animatedScreenData)
        }

        // A navigation event ends the flow: finishWithResult maps its flag to the activity result
        // and finishes.
        mssuViewModel.navigationEvents.observe(this) { event ->
            finishWithResult(event)
        }

        // Despite the name, this stream carries ApiError values, which showError turns into a
        // field error or a popover.
        mssuViewModel.analyticsEvents.observe(this) { error ->
            showError(error)
        }

        // Index 0 makes the shared observer enable or disable the current fragment's inputs from
        // the general loading flag.
        mssuViewModel.isLoading.observe(this, MssuButtonObserver(0, this))

        // A null state leaves the bottom button untouched.
        mssuViewModel.screenState.observe(this) { state ->
            if (state == null) return@observe
            bottomButton?.run {
                // Both branches set the same four properties. While loading, the new label and
                // icon are put in place before the button turns disabled and shows progress;
                // otherwise it leaves loading and is enabled first and gets its label after.
                if (state.loading) {
                    applyButtonIcon(state.submitLabel.icon)
                    setText(state.submitLabel.text)
                    isEnabled = state.loading.not()
                    isLoadingStateEnabled = state.loading
                } else {
                    isEnabled = state.loading.not()
                    isLoadingStateEnabled = state.loading
                    setText(state.submitLabel.text)
                    applyButtonIcon(state.submitLabel.icon)
                }

                // The submit label decides visibility, so a screen can hide the bottom button
                // altogether.
                visibility = state.submitLabel.visibility
            }
        }

        // Indices 1 to 3 bind each provider's loading flag to that provider's button on the start
        // fragment; see MssuButtonObserver.
        mssuViewModel.facebookLoading.observe(this, MssuButtonObserver(1, this))
        mssuViewModel.googleLoading.observe(this, MssuButtonObserver(2, this))
        mssuViewModel.appleLoading.observe(this, MssuButtonObserver(3, this))
    }

    /**
     * Callbacks named First, Second and Third map to Apple, Facebook and Google in that order;
     * success submits, failure clears the spinner, click starts loading.
     */
    override fun onThirdSuccess() = onGoogleLoginClick()
    override fun onThirdFailure() = onGoogleLoginStopped()
    override fun onGoogleClick() = onGoogleLoginStarted()

    /**
     * Submits the current step with source GOOGLE, handing the view model the fragment's screen
     * name and form data as for a normal Next.
     */
    fun onGoogleLoginClick() {
        currentFragment?.run {
            mssuViewModel.onNextClick(getScreenName(), createFormData(), MoveToNextScreenParams.NavigationSource.GOOGLE)
        }
    }

    /**
     * Second-provider callbacks are routed to the Facebook handlers.
     */
    override fun onSecondSuccess() = onFacebookLoginClick()
    override fun onSecondFailure() = onFacebookLoginStopped()
    override fun onFacebookClick() = onFacebookLoginStarted()

    fun onFacebookLoginClick() {
        currentFragment?.run {
            mssuViewModel.onNextClick(getScreenName(), createFormData(), MoveToNextScreenParams.NavigationSource.FACEBOOK)
        }
    }

    /**
     * First-provider callbacks are routed to the Apple handlers.
     */
    override fun onFirstSuccess() = onAppleLoginClick()
    override fun onFirstFailure() = onAppleLoginStopped()
    override fun onAppleClick() = onAppleLoginStarted()

    fun onAppleLoginClick() {
        currentFragment?.run {
            mssuViewModel.onNextClick(getScreenName(), createFormData(), MoveToNextScreenParams.NavigationSource.APPLE)
        }
    }

    /**
     * The email button on a start screen moves to the next step exactly like the bottom button.
     */
    override fun onEmailClick() {
        proceedToNext()
    }

    /**
     * Marks a Facebook sign-in as started: it closes any error popover, reports an interaction
     * only when a login or signup start screen is shown, and turns on the Facebook spinner.
     */
    fun onFacebookLoginStarted() {
        dismissPopover()

        // If the view model has no screen data yet, the whole block, including the loading flag,
        // is skipped.
        mssuViewModel.screenData.value?.apply {
            when {
                mssuViewModel.isLoginStartScreen(this) -> {
                    mssuViewModel.analyticsHelper.onActivityInteracted(this@MssuActivity)
                }

                mssuViewModel.isSignupStartScreen(this) -> {
                    mssuViewModel.analyticsHelper.onActivityInteracted(this@MssuActivity)
                }
            }

            // Observer index 1 reacts to this by showing the Facebook spinner and disabling all
            // five start-screen buttons until onFacebookLoginStopped or a new value clears it.
            mssuViewModel.facebookLoading.setValue(true)
        }
    }

    /**
     * Switches between the login and signup flows by restarting the view model with the opposite
     * starting screen and the same context object.
     */
    override fun onSwitchLoginSignupClick() {
        dismissPopover()

        mssuViewModel.screenData.value?.apply {
            when {
                mssuViewModel.isLoginStartScreen(this) -> {
                    mssuViewModel.analyticsHelper.onActivityInteracted(this@MssuActivity)
                }

                mssuViewModel.isSignupStartScreen(this) -> {
                    mssuViewModel.analyticsHelper.onActivityInteracted(this@MssuActivity)
                }
            }

            // screenData here is the field of the AnimatedMssuScreenData in scope. On the login
            // start screen startOnSignup is true, so the flow jumps to signup; on any other screen
            // it is false and the flow starts on login.
            val startOnSignup = screenData.currentScreen is LoginStartScreen
            val ocularContext = mssuViewModel.ocularContext
            // Restarting produces new screen data, and showScreen then replaces the start
            // fragment.
            mssuViewModel.start(startOnSignup, ocularContext)
        }
    }

    /**
     * Same steps as onFacebookLoginStarted, but for Google: analytics on start screens only, then
     * the Google spinner through observer index 2.
     */
    fun onGoogleLoginStarted() {
        dismissPopover()

        mssuViewModel.screenData.value?.apply {
            when {
                mssuViewModel.isLoginStartScreen(this) -> {
                    mssuViewModel.analyticsHelper.onActivityInteracted(this@MssuActivity)
                }

                mssuViewModel.isSignupStartScreen(this) -> {
                    mssuViewModel.analyticsHelper.onActivityInteracted(this@MssuActivity)
                }
            }
            mssuViewModel.googleLoading.setValue(true)
        }
    }

    /**
     * Same steps as onFacebookLoginStarted, but for Apple: analytics on start screens only, then
     * the Apple spinner through observer index 3.
     */
    fun onAppleLoginStarted() {
        dismissPopover()

        mssuViewModel.screenData.value?.apply {
            when {
                mssuViewModel.isLoginStartScreen(this) -> {
                    mssuViewModel.analyticsHelper.onActivityInteracted(this@MssuActivity)
                }

                mssuViewModel.isSignupStartScreen(this) -> {
                    mssuViewModel.analyticsHelper.onActivityInteracted(this@MssuActivity)
                }
            }
            mssuViewModel.appleLoading.setValue(true)
        }
    }

    /**
     * Clearing the flag makes observer index 1 stop the spinner and enable all start-screen
     * buttons again.
     */
    fun onFacebookLoginStopped() {
        mssuViewModel.facebookLoading.setValue(false)
    }

    fun onGoogleLoginStopped() {
        mssuViewModel.googleLoading.setValue(false)
    }

    fun onAppleLoginStopped() {
        mssuViewModel.appleLoading.setValue(false)
    }

    /**
     * super.onBackPressed is never called, so the system never finishes the activity on its own.
     * Back is always handed to the view model with the current form data, and with no current
     * fragment it does nothing.
     */
    override fun onBackPressed() {
        dismissPopover()
        currentFragment?.run {
            // The soft keyboard is hidden only when the step is an input fragment, so it does not
            // stay open over the previous screen.
            if (this is LoginFragment) {
                AndroidExtensions.hideKeyboard(this@MssuActivity)
            }
            // Passing the form data lets the view model keep what the user typed when stepping
            // back.
            mssuViewModel.onBackClick(createFormData())
        }
    }

    /**
     * Called by a step fragment once its transition animation fires. It applies the pending
     * Up-arrow state for back transitions and then republishes the button and loading state, so
     * controls change only after the screen has moved.
     */
    override fun onAnimationEvent(
        baseFragment: MssuBaseFragment<*>,
        animation: Animation,
        isBack: Boolean
    ) {
        // Only back transitions reapply the arrow here. For other transitions, or when showScreen
        // replaces nothing, it reapplies the arrow itself.
        if (isBack) {
            supportActionBar?.setDisplayHomeAsUpEnabled(showBackArrow)
        }
        // Setting a new MssuBottomButtonState from the view model's current screen state and
        // navigation flag triggers the screenState observer in onCreate, which redraws the bottom
        // button.
        mssuViewModel.screenState.setValue(
            MssuBottomButtonState(
                mssuViewModel.currentScreenState,
                mssuViewModel.isNavigating
            )
        )
        // This drives observer index 0, which passes the value to the current fragment's
        // setInputsEnabled.
        mssuViewModel.isLoading.setValue(mssuViewModel.isNavigating)
    }

    /**
     * Reports the tap, closes any popover, hides the keyboard on input steps and lets the view
     * model move to the forgot-password step with the data typed so far.
     */
    override fun onForgotPasswordClick(v: View) {
        analyticsHelper.onActivityInteracted(this)
        dismissPopover()
        currentFragment?.run {
            if (this is LoginFragment) {
                AndroidExtensions.hideKeyboard(this@MssuActivity)
            }
            mssuViewModel.onForgotPasswordClick(createFormData())
        }
    }

    /**
     * Shared submit path for the bottom button, the keyboard action and the email button; it reads
     * screen name and form data from the current fragment and uses source NEXT.
     */
    private fun proceedToNext() {
        dismissPopover()

        currentFragment?.run {
            mssuViewModel.onNextClick(getScreenName(), createFormData(), MoveToNextScreenParams.NavigationSource.NEXT)
        }
    }

    /**
     * Turns an ApiError into user feedback. Validation errors go to the current fragment to show
     * on its fields; every other kind becomes a message in a popover.
     */
    private fun showError(showError: ApiError) {
        // The when yields the popover text: null for ValidationError, a string resource for known
        // kinds, the server-provided message for MessageError, and the unknown-error text for any
        // other subtype.
        val errorMessage = when (showError) {
            is ApiError.ValidationError -> {
                currentFragment?.showError(showError)
                null
            }
            is ApiError.Offline -> getString(R.string.generic_networking_error)
            is ApiError.Unexpected -> getString(R.string.generic_unexpected_server_response)
            is ApiError.Invalid -> getString(R.string.generic_internal_app_error)
            is ApiError.Unknown -> getString(R.string.generic_unknown_error)
            is ApiError.MessageError -> showError.message
            else -> getString(R.string.generic_unknown_error)
        }

        // Runs only when a message was chosen, so validation errors never open a popover.
        errorMessage?.also {
            val popoverLayoutInflater = layoutInflater
            val animationIn =
                AnimationUtils.loadAnimation(this, R.anim.popover_slide_in_top)
            val animationOut =
                AnimationUtils.loadAnimation(this, R.anim.popover_slide_out_top)

            val popoverView: AutoDismissPopover = AutoDismissPopover(
                popoverLayoutInflater,
                animationIn,
                animationOut
            )
            // The popover is tinted with the error color resource and titled with the generic
            // error string, and the message from the when becomes its body.
            val showPopoverColor = ContextCompat.getColor(this, R.color.error)

            // The returned effect is kept in popover so the next user action can close it through
            // dismissPopover.
            popover = popoverView.showAutoDismissText(
                findViewById(android.R.id.content),
                R.drawable.ic_mascot_oops_48dp,
                getString(R.string.popover_error),
                it,
                showPopoverColor,
                48
            )
        }
    }

    /**
     * Safe to call at any time: with no popover it does nothing, and clearing the field keeps an
     * effect from being run twice.
     */
    private fun dismissPopover() {
        popover?.run(false)
        popover = null
    }

    /**
     * Shows the fragment for the screen the view model published. It keeps the current fragment
     * when it already has the right type, otherwise builds a new one with arguments from the
     * screen and the saved user input, and swaps it in with a directional animation.
     */
    private fun showScreen(screenData: AnimatedMssuScreenData) {
        // Depth and screen data are logged, but the user input is logged only as a placeholder
        // text.
        AndroidExtensions.log(null, "MssuActivity", "showScreen(): depth = ${screenData.screenData.currentDepth}")
        AndroidExtensions.log(null, "MssuActivity", "showScreen(): screenData = ${screenData.screenData}")
        AndroidExtensions.log(
            null,
            "MssuActivity",
            "showScreen(): screenUserInput = <hidden>"
        )
        // Updated before any transaction so both the immediate path and onAnimationEvent use the
        // new screen's value.
        showBackArrow = screenData.toolbarBackButtonEnabled

        // Local copy of the field taken before the swap; the INIT branch below uses it to give the
        // outgoing fragment a fade.
        val currentFragment = currentFragment

        // The user input is passed to each new fragment so a screen opens with the value entered
        // before, such as an email or username kept when stepping back and forth.
        val userInput = screenData.screenData.userInput
        // A screen whose fragment is already displayed is not replaced.
        (when (val screen = screenData.screenData.currentScreen) {
            is SignupStartScreen -> {
                // Each branch yields null when the shown fragment already has the target type, so
                // repeated or re-delivered screen data does not rebuild the screen or report
                // another view event.
                if (currentFragment is SignupStartFragment) {
                    AndroidExtensions.log(null, "MssuActivity", "showScreen(): SignupStartScreen MUST BE IGNORED")
                    null
                } else {
                    SignupStartFragment().also {
                        analyticsHelper.onActivityViewed(this@MssuActivity)
                    }
                }
            }
            is LoginStartScreen -> {
                if (currentFragment is LoginStartFragment) {
                    AndroidExtensions.log(null, "MssuActivity", "showScreen(): LoginStartScreen MUST BE IGNORED")
                    null
                } else {
                    LoginStartFragment().also {
                        analyticsHelper.onActivityViewed(this@MssuActivity)
                    }
                }
            }
            is SignupEmailPromptScreen -> {
                if (currentFragment is SignupEmailPromptFragment) {
                    AndroidExtensions.log(null, "MssuActivity", "showScreen(): SignupEmailPromptScreen MUST BE IGNORED")
                    null
                } else {
                    SignupEmailPromptFragment().also {
                        // Each argument-taking fragment receives the screen under
                        // "arg:screen_data" plus at most one pre-fill value; the Bundle capacity
                        // matches the number of keys put.
                        val args = Bundle(2)
                        args.putParcelable("arg:screen_data", screen)
                        args.putString("arg:email", userInput.email)
                        it.arguments = args

                        analyticsHelper.onActivityViewed(this@MssuActivity)
                    }
                }
            }
            is SignupEmailAlreadyExistsScreen -> {
                if (currentFragment is SignupEmailAlreadyExistsFragment) {
                    AndroidExtensions.log(null, "MssuActivity", "showScreen(): SignupEmailAlreadyExistsScreen MUST BE IGNORED")
                    null
                } else {
                    SignupEmailAlreadyExistsFragment().also {
                        val args = Bundle(2)
                        args.putParcelable("arg:screen_data", screen)
                        args.putString("arg:password", userInput.password)
                        it.arguments = args

                        analyticsHelper.onActivityViewed(this@MssuActivity)
                    }
                }
            }
            is SignupUsernamePromptScreen -> {
                if (currentFragment is SignupUsernamePromptFragment) {
                    AndroidExtensions.log(null, "MssuActivity", "showScreen(): SignupUsernamePromptScreen MUST BE IGNORED")
                    null
                } else {
                    SignupUsernamePromptFragment().also {
                        val args = Bundle(2)
                        args.putParcelable("arg:screen_data", screen)
                        args.putString("arg:username", userInput.username)
                        it.arguments = args

                        analyticsHelper.onActivityViewed(this@MssuActivity)
                    }
                }
            }
            is SignupPasswordPromptScreen -> {
                if (currentFragment is SignupPasswordPromptFragment) {
                    AndroidExtensions.log(null, "MssuActivity", "showScreen(): SignupPasswordPromptScreen MUST BE IGNORED")
                    null
                } else {
                    SignupPasswordPromptFragment().also {
                        val args = Bundle(2)
                        args.putParcelable("arg:screen_data", screen)
                        args.putString("arg:password", userInput.password)
                        it.arguments = args

                        analyticsHelper.onActivityViewed(this@MssuActivity)
                    }
                }
            }
            is SignupRegulationAcceptanceScreen -> {
                if (currentFragment is RegulationAcceptanceFragment) {
                    AndroidExtensions.log(null, "MssuActivity", "showScreen(): SignupRegulationAcceptanceScreen MUST BE IGNORED")
                    null
                } else {
                    RegulationAcceptanceFragment().also {
                        val args = Bundle(2)
                        args.putParcelable("arg:screen_data", screen)
                        args.putBoolean(
                            "arg:accept_rules_and_regulations",
                            userInput.acceptRulesAndRegulations ?: false
                        )
                        it.arguments = args

                        analyticsHelper.onActivityViewed(this@MssuActivity)
                    }
                }
            }
            is SignupConfirmationScreen -> {
                if (currentFragment is SignupConfirmationFragment) {
                    AndroidExtensions.log(null, "MssuActivity", "showScreen(): SignupConfirmationScreen MUST BE IGNORED")
                    null
                } else {
                    SignupConfirmationFragment().also {
                        // Confirmation screens take only the screen data and have nothing to
                        // pre-fill.
                        val args = Bundle(1)
                        args.putParcelable("arg:screen_data", screen)
                        it.arguments = args

                        analyticsHelper.onActivityViewed(this@MssuActivity)
                    }
                }
            }

            is LoginEmailUsernamePromptScreen -> {
                if (currentFragment is LoginEmailUsernamePromptFragment) {
                    AndroidExtensions.log(null, "MssuActivity", "showScreen(): LoginEmailUsernamePromptScreen MUST BE IGNORED")
                    null
                } else {
                    LoginEmailUsernamePromptFragment().also {
                        val args = Bundle(2)
                        args.putParcelable("arg:screen_data", screen)
                        args.putString("arg:email", userInput.email)
                        it.arguments = args

                        analyticsHelper.onActivityViewed(this@MssuActivity)
                    }
                }
            }

            is LoginPasswordPromptScreen -> {
                if (currentFragment is LoginPasswordPromptFragment) {
                    AndroidExtensions.log(null, "MssuActivity", "showScreen(): LoginPasswordPromptScreen MUST BE IGNORED")
                    null
                } else {
                    LoginPasswordPromptFragment().also {
                        val args = Bundle(2)
                        args.putParcelable("arg:screen_data", screen)
                        args.putString("arg:password", userInput.password)
                        it.arguments = args

                        analyticsHelper.onActivityViewed(this@MssuActivity)
                    }
                }
            }

            is LoginForgotPasswordScreen -> {
                if (currentFragment is LoginForgotPasswordFragment) {
                    AndroidExtensions.log(null, "MssuActivity", "showScreen(): LoginForgotPasswordScreen MUST BE IGNORED")
                    null
                } else {
                    LoginForgotPasswordFragment().also {
                        val args = Bundle(2)
                        args.putParcelable("arg:screen_data", screen)
                        args.putString("arg:email", userInput.email)
                        it.arguments = args

                        analyticsHelper.onActivityViewed(this@MssuActivity)
                    }
                }
            }

            is LoginResetPasswordConfirmationScreen -> {
                if (currentFragment is LoginResetPasswordConfirmationFragment) {
                    AndroidExtensions.log(null, "MssuActivity", "showScreen(): LoginResetPasswordConfirmationScreen MUST BE IGNORED")
                    null
                } else {
                    LoginResetPasswordConfirmationFragment().also {
                        val args = Bundle(1)
                        args.putParcelable("arg:screen_data", screen)
                        it.arguments = args

                        analyticsHelper.onActivityViewed(this@MssuActivity)
                    }
                }
            }

            is LoginConfirmationScreen -> {
                if (currentFragment is LoginConfirmationFragment) {
                    AndroidExtensions.log(null, "MssuActivity", "showScreen(): LoginConfirmationScreen MUST BE IGNORED")
                    null
                } else {
                    LoginConfirmationFragment().also {
                        val args = Bundle(1)
                        args.putParcelable("arg:screen_data", screen)
                        it.arguments = args

                        analyticsHelper.onActivityViewed(this@MssuActivity)
                    }
                }
            }

            is SocialSignupUsernamePromptScreen -> {
                if (currentFragment is SocialSignupUsernamePromptFragment) {
                    AndroidExtensions.log(null, "MssuActivity", "showScreen(): SocialSignupUsernamePromptScreen MUST BE IGNORED")
                    null
                } else {
                    SocialSignupUsernamePromptFragment().also {
                        val args = Bundle(2)
                        args.putParcelable("arg:screen_data", screen)
                        args.putString("arg:username", userInput.username)
                        it.arguments = args

                        analyticsHelper.onActivityViewed(this@MssuActivity)
                    }
                }
            }
        })?.let { fragment ->
            val fragmentManager = supportFragmentManager
            // Reached only when a new fragment was built; the null case skips to the branch at the
            // end that only refreshes the Up arrow.
            val transaction = fragmentManager.beginTransaction()

            // BACKWARD slides the new screen in from the left and the old one out to the right;
            // FORWARD does the reverse.
            when (screenData.animationType) {
                TransitionDirection.BACKWARD -> {
                    transaction.setCustomAnimations(
                        R.anim.slide_in_from_left,
                        R.anim.slide_out_by_right
                    )
                }
                TransitionDirection.FORWARD -> {
                    transaction.setCustomAnimations(
                        R.anim.slide_in_from_right,
                        R.anim.slide_out_by_left
                    )
                }
                // INIT uses fades instead of slides. The old fragment fades out over 250 ms and
                // the new one starts after a 250 ms delay, so it fades in from 250 ms to 500 ms
                // and the two never overlap.
                TransitionDirection.INIT -> {
                    currentFragment?.apply {
                        exitTransition = android.transition.Fade().apply {
                            duration = 250L
                        }
                    }
                    fragment.enterTransition = android.transition.Fade().apply {
                        duration = 250L
                        startDelay = 250L
                    }
                }
            }

            // replace removes whatever fragment sits in the container, so only one step fragment
            // is ever attached there.
            transaction.replace(R.id.activity_mssu_fragment_container, fragment, null)
            transaction.commit()
            // commit runs later, but the field is updated right away so clicks and observers that
            // arrive in the meantime already use the new fragment.
            this.currentFragment = fragment
            // On back transitions the arrow is left for onAnimationEvent, which applies it when
            // the slide-in fires; every other direction applies it here.
            if (screenData.animationType != TransitionDirection.BACKWARD) {
                supportActionBar?.setDisplayHomeAsUpEnabled(showBackArrow)
            }
        } ?: let {
            // When no fragment is replaced, no animation event follows, so the arrow is applied
            // here directly.
            supportActionBar?.setDisplayHomeAsUpEnabled(showBackArrow)
        }
    }

    private fun onBottomButtonClick() = proceedToNext()
    /**
     * enabled true finishes with RESULT_OK and false with RESULT_CANCELED; no data intent is
     * returned in either case.
     */
    private fun finishWithResult(result: BooleanEvent) {
        val resultCode = if (result.enabled) Activity.RESULT_OK else Activity.RESULT_CANCELED
        setResult(resultCode, null)
        finish()
    }

    /**
     * Sets the button icon: the chevron icon is shown at the end of the button, any other icon at its start.
     *
     * @param iconRes of the submit label in the button state
     */
    private fun LoadingButton.applyButtonIcon(@DrawableRes iconRes: Int) {
        val icon = ContextCompat.getDrawable(this@MssuActivity, iconRes)

        // Relative slots follow layout direction. For example, passing ic_chevron_right_white_24dp
        // puts the drawable in the end slot and leaves the start slot empty, while any other
        // resource goes to the start slot.
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            when (iconRes) {
                R.drawable.ic_chevron_right_white_24dp -> null
                else -> icon
            },
            null,
            when (iconRes) {
                R.drawable.ic_chevron_right_white_24dp -> icon
                else -> null
            },
            null
        )
    }

    /**
     * One observer class serves four LiveData streams; index picks the behavior and owner is cast
     * back to MssuActivity on every change. The stream bound to each index must emit Boolean, or
     * the cast fails.
     */
    private class MssuButtonObserver<T>(private val index: Int, private val owner: Any) : Observer<T> {
        override fun onChanged(it: T) {
            when (index) {
                // Index 0, general loading: passes the flag to the current fragment's
                // setInputsEnabled, and does nothing while no fragment is shown.
                0 -> {
                    (it as Boolean).let { isLoading ->
                        val activity = owner as MssuActivity
                        activity.currentFragment?.apply {
                            setInputsEnabled(isLoading)
                        }
                    }
                }
                // Indices 1 to 3 act only while a start fragment is shown; on other screens the
                // change is ignored. Only the matching provider's button shows the spinner, but
                // all five start-screen buttons are disabled together.
                1 -> {
                    (it as Boolean).let { isLoading ->
                        val activity = owner as MssuActivity
                        (activity.currentFragment as? MssuStartFragment<*>)?.let { startFragment ->
                            startFragment.facebookButton.isLoadingStateEnabled = isLoading
                            // Worked case for Facebook: true turns on its spinner and sets all
                            // five buttons to disabled, so a second sign-in cannot start; false
                            // turns the spinner off and enables all five again.
                            startFragment.facebookButton.isEnabled = isLoading.not()
                            startFragment.googleButton.isEnabled = isLoading.not()
                            startFragment.appleButton.isEnabled = isLoading.not()
                            startFragment.emailButton.isEnabled = isLoading.not()
                            startFragment.switchLoginSignupButton.isEnabled = isLoading.not()
                        }
                    }
                }
                2 -> {
                    (it as Boolean).let { isLoading ->
                        val activity = owner as MssuActivity
                        (activity.currentFragment as? MssuStartFragment<*>)?.let { startFragment ->
                            startFragment.googleButton.isLoadingStateEnabled = isLoading
                            // Same scheme as index 1, with the spinner on the Google button and
                            // all five buttons disabled together.
                            startFragment.facebookButton.isEnabled = isLoading.not()
                            startFragment.googleButton.isEnabled = isLoading.not()
                            startFragment.appleButton.isEnabled = isLoading.not()
                            startFragment.emailButton.isEnabled = isLoading.not()
                            startFragment.switchLoginSignupButton.isEnabled = isLoading.not()
                        }
                    }
                }
                3 -> {
                    (it as Boolean).let { isLoading ->
                        val activity = owner as MssuActivity
                        (activity.currentFragment as? MssuStartFragment<*>)?.let { startFragment ->
                            startFragment.appleButton.isLoadingStateEnabled = isLoading
                            // Same scheme as index 1, with the spinner on the Apple button and all
                            // five buttons disabled together.
                            startFragment.facebookButton.isEnabled = isLoading.not()
                            startFragment.googleButton.isEnabled = isLoading.not()
                            startFragment.appleButton.isEnabled = isLoading.not()
                            startFragment.emailButton.isEnabled = isLoading.not()
                            startFragment.switchLoginSignupButton.isEnabled = isLoading.not()
                        }
                    }
                }

            }
        }
    }
}
