/*
 * Shows the privacy categories the user can toggle, with an HTML description and a save button.
 * The view model is scoped to the hosting activity, so the activity and this fragment share its
 * choices and navigation events. Toggles are written into the view model's choices map. View
 * states drive the list and the button, and a back press becomes an Exit navigation event.
 */
package app.zalletor

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.delegate.AdapterDelegateMap
import app.adapter.delegate.EmptyViewDelegate
import app.adapter.model.DisplayModel
import app.adapter.model.EmptyState
import app.binding.ImageBinder
import app.common.coroutine.CoroutineUtils
import app.navigation.adapter.DelegatingAdapter
import app.resource.IdRes
import app.resource.LayoutIds
import app.resource.StringResources
import com.bumptech.glide.Glide
import javax.inject.Inject

class UserZalleTorOptionsFragment :
    Fragment(LayoutIds.fragment_user_privacy_choices_options) {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var adapterFactory: DelegatingAdapter.Factory<DisplayModel>

    @Inject
    internal lateinit var imageModelLoaderFactory: ImageBinder.Factory

    @Inject
    internal lateinit var emptyViewAdapterDelegateFactory: EmptyViewDelegate.Factory

    /**
     * Tied to the activity, so it outlives this fragment's view. It is created lazily through
     * viewModelFactory, which must already be injected when first read.
     */
    internal val viewModel: UserZalleTorViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { viewModelFactory }
    )

    override fun onAttach(context: Context) {
        // Runs before super.onAttach so the injected fields are set before onViewCreated first
        // reads viewModel.
        CoroutineUtils.inject(activity = this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.launch { viewModel.optionsScreenDisplayed() }

        val description = view.findViewById<TextView>(IdRes.fragment_user_privacy_choice_description)
        // The description view is optional; if the layout lacks it, the text setup is skipped.
        if (description != null) {
            val privacyPolicyUrl = getString(StringResources.preferences_privacy_policy_url)
            val rawDescriptionHtml = getString(
                StringResources.fragment_user_privacy_choice_options_description,
                privacyPolicyUrl
            )
            // API 24 and up use the flag variant; older devices fall back to the deprecated
            // one-argument parse.
            val formattedDescriptionHtml = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(rawDescriptionHtml, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(rawDescriptionHtml)
            }
            description.text = formattedDescriptionHtml
            // Needed so the privacy-policy link inside the parsed HTML responds to taps.
            description.movementMethod = LinkMovementMethod.getInstance()
        }

        val saveButton = view.findViewById<Button>(IdRes.fragment_user_privacy_choices_options_button_save)
        saveButton.setOnClickListener(SaveButtonClickListener(fragment = this))

        // Stays disabled until a Loaded view state reaches ViewStateObserver, which enables and
        // shows it.
        saveButton.isEnabled = false

        val userZalleTorView =
            view.findViewById<RecyclerView>(IdRes.fragment_user_privacy_choice_options_list)

        userZalleTorView.layoutManager = LinearLayoutManager(requireContext())

        // Each display-model class is routed to its own delegate. The loading placeholder gets an
        // image loader bound to this fragment through Glide, and choice rows report toggles to
        // ConsentChangeListener.
        val adapter = adapterFactory.create(
            delegatesHolder = AdapterDelegateMap(
                mapOf(
                    EmptyState.LoadingState::class to emptyViewAdapterDelegateFactory.create(
                        imageLoader =
                        imageModelLoaderFactory.create(
                            requestManager = Glide.with(this)
                        )
                    ),
                    UserPrivacyChoiceDisplayModel::class to UserZalleTorAdapterDelegate(
                        onPrivacyChoiceToggled = ConsentChangeListener(
                            viewModel = viewModel
                        )
                    )
                )
            )
        )

        userZalleTorView.adapter = adapter

        // Observed with the view lifecycle, so this observer is dropped when the view is destroyed
        // while the view model lives on.
        viewModel.viewState.observe(
            viewLifecycleOwner,
            ViewStateObserver(adapter, saveButton)
        )

        // Replaces the default back action while the view exists. The Exit event it emits is what
        // UserZalleTorActionObserver turns into a pop or a finish.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel.emitSelectionState()
        }
    }

    companion object
}
