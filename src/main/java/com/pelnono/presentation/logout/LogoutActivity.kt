package com.pelnono.presentation.logout

import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.R
import app.common.coroutine.CoroutineUtils
import app.binding.ImageBinder
import app.logout.LogoutViewModel
import app.navigation.toolbar.ToolbarActivity
import app.widget.EmptyView
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import design.binding.setEmptyState
import javax.inject.Inject

/**
 * Logs the user out through LogoutViewModel and shows its state in an empty view. Opened by
 * MainActivity for a result (RESULT_OK once logged out), and by the thread list when the server
 * ends the session, with the reason to show under EXTRA_REASON_FOR_LOGOUT.
 */
class LogoutActivity : ToolbarActivity(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var imageLoader: ImageBinder

    private val viewModel: LogoutViewModel by viewModels { viewModelFactory }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun getLayoutResId(): Int = R.layout.activity_logout

    override fun onCreate(savedInstanceState: Bundle?) {
        CoroutineUtils.inject(this)
        super.onCreate(savedInstanceState)

        val emptyView = EmptyView(findViewById(R.id.logout_empty_view))
        // The reason, where one is given, is what the logged-out state shows; without one the
        // screen closes as soon as the logout is done.
        viewModel.email = intent.getStringExtra(EXTRA_REASON_FOR_LOGOUT)
        viewModel.state.observe(this) { state -> emptyView.setEmptyState(state, imageLoader) }
        viewModel.eventsLiveData.observe(this) { event ->
            when (event) {
                is LogoutViewModel.LogoutEvent.LeaveScreen ->
                    if (event.shouldReportSuccess) setResult(Activity.RESULT_OK)
                LogoutViewModel.LogoutEvent.GoBack -> setResult(Activity.RESULT_OK)
            }
            finish()
        }
        if (savedInstanceState == null) {
            viewModel.performLogout()
        }
    }

    companion object {
        const val EXTRA_REASON_FOR_LOGOUT = "com.pelnono.presentation.extra:reason_for_logout"
    }
}
