/*
 * Hosts the privacy-choice screens in one content container: a landing fragment, and an options
 * fragment stacked above it. Dependencies are injected before super.onCreate, and the view model
 * is built lazily from the injected factory. Navigation events from the view model drive an action
 * observer. The toolbar is hidden for the landing screen and shown with a title while the options
 * fragment is on top.
 */
package com.pelnono.presentation.userprivacychoices

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.common.coroutine.CoroutineUtils
// The fragment library's animators: AnimationResources' anim ids are not pinned (aapt keeps type 1 for attr).
import androidx.fragment.R.animator as AnimationResources
import app.resource.IdRes as IdResources
import app.resource.LayoutIds
import app.resource.StringResources
import app.navigation.toolbar.ToolbarActivity
import app.zalletor.UserZalleTorActionObserver
import app.zalletor.UserZalleTorFragment
import app.zalletor.UserZalleTorOptionsFragment
import app.zalletor.UserZalleTorViewModel
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class UserZalleTorActivity : ToolbarActivity(), HasAndroidInjector {
    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The lazy delegate reads viewModelFactory on first access, so the view model must not be
     * touched before injection.
     */
    private val viewModel by viewModels<UserZalleTorViewModel> { viewModelFactory }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun getLayoutResId() = LayoutIds.activity_user_privacy_choices

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dependencies have to be injected before the activity is created.
        CoroutineUtils.inject(this)
        super.onCreate(savedInstanceState)

        // On recreation the fragment manager restores fragments itself, so only the toolbar state
        // is recomputed.
        if (savedInstanceState == null) {
            showLandingFragment()
        } else {
            updateToolbarVisibility()
        }

        viewModel.navigation.observe(this, UserZalleTorActionObserver(this))
    }

    /**
     * A new intent replaces whatever is shown with a fresh landing fragment and hides the toolbar.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        showLandingFragment()
    }

    fun showToolbarWithTitle() {
        toolbar.isVisible = true
        setTitle(StringResources.fragment_user_privacy_choices_options_title)
    }

    fun updateToolbarVisibility() {
        // The decision rests on the tag of the last fragment in the list. The landing tag and an
        // empty list (null tag) both hide the toolbar.
        when (supportFragmentManager.fragments.lastOrNull()?.tag) {
            "UserZalleTorOptionsFragment" -> showToolbarWithTitle()
            else -> toolbar.isVisible = false
        }
    }

    fun showLandingFragment() {
        supportFragmentManager.beginTransaction().run {
            // replace removes every fragment in the container, including an options fragment
            // stacked on top.
            replace(IdResources.activity_user_privacy_choices_content,
                UserZalleTorFragment(),
                "UserZalleTorLandingFragment")
            addToBackStack(null)
            commit()
        }
        // The toolbar is set right away because commit() is asynchronous and the fragment list is
        // not updated yet.
        toolbar.isVisible = false
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent =
            Intent(context, UserZalleTorActivity::class.java).apply {
                // If an instance is already in the task, the activities above it are cleared.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

        fun UserZalleTorActivity.updateToolbarFromActivity() {
            updateToolbarVisibility()
        }

        fun UserZalleTorActivity.showOptionsFragment() {
            supportFragmentManager.beginTransaction().run {
                setCustomAnimations(
                    AnimationResources.fragment_open_enter,
                    AnimationResources.fragment_open_exit,
                )
                // add keeps the landing fragment underneath, and the tag must match the string
                // updateToolbarVisibility checks.
                add(IdResources.activity_user_privacy_choices_content,
                    UserZalleTorOptionsFragment(),
                    "UserZalleTorOptionsFragment")
                addToBackStack(null)
                commit()
            }

            // The toolbar is shown immediately instead of waiting for the transaction to run.
            showToolbarWithTitle()
        }
    }
}
