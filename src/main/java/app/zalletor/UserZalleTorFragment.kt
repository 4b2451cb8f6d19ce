/*
 * Shows a landing layout and forwards its two buttons and the back press to a view model shared at
 * activity scope. Once the view is laid out, it plays the MotionLayout transition. The factory is
 * injected in onAttach and the view model is built lazily, so injection must happen before
 * anything reads it.
 */
package app.zalletor

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.R
import app.common.coroutine.CoroutineUtils
import javax.inject.Inject
import kotlinx.coroutines.launch

class UserZalleTorFragment : Fragment(R.layout.fragment_user_privacy_choices_landing) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object
    /**
     * Activity-scoped, so fragments of the same activity share this instance.
     */
    private val viewModel by activityViewModels<UserZalleTorViewModel> { viewModelFactory }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Enabled at once and registered with this fragment as owner, so it overrides default back
        // handling only while the fragment is started.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.emitSelectionState()
            }

        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onAttach(context: Context) {
        // Must run before super.onAttach and before viewModel is first read, since its factory
        // comes from injection.
        CoroutineUtils.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val customiseButton = view.findViewById<Button>(R.id.fragment_user_privacy_choices_landing_button_customize)
        customiseButton.setOnClickListener {
            viewModel.onOptionsScreenRequested()
        }

        val acceptAllButton = view.findViewById<Button>(R.id.fragment_user_privacy_choices_landing_button_accept_all)
        acceptAllButton.setOnClickListener {
            viewModel.launch { viewModel.consentAllZalleTor() }
        }

        val motionLayout = view.findViewById<MotionLayout>(R.id.fragment_user_privacy_choices_motion_layout)
        // Posted so the transition starts after the layout pass.
        motionLayout.post {
            motionLayout.transitionToEnd()
        }
    }
}
