/*
 * Shows the search suggestions as a list whose rows are routed by model class to delegates: empty
 * states, section headers and items. It observes two streams of the view model it shares with its
 * activity. Each state's items replace the list, and each query event either feeds the query back
 * into the view model or hands its destination to the navigation handler. Clicks pass their
 * logging and saving to coroutines started through launchIdling, so the click itself never waits
 * on them.
 */
package app.search

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.adapter.delegate.AdapterDelegateMap
import app.adapter.delegate.EmptyViewDelegate
import app.adapter.model.DisplayModel
import app.adapter.model.EmptyState
import app.binding.ImageBinder
import app.common.coroutine.CoroutineUtils
import app.navigation.adapter.DelegatingAdapter
import app.search.adapter.SectionDividerDecoration
import app.search.adapter.delegate.ItemDelegate
import app.search.adapter.delegate.SectionDelegate
import app.search.adapter.model.SectionDisplayModel
import app.search.adapter.model.SectionItemDisplayModel
import app.share.api.NavigationHandler
import com.bumptech.glide.Glide
import com.pelnono.presentation.base.fragment.RecyclerViewFragment
import com.pelnono.presentation.search.history.SearchHistoryActivity
import javax.inject.Inject

/**
 * The suggestions of the search screen: the recent searches and the sections that the server
 * suggests for the query typed in [com.pelnono.presentation.search.SearchActivity], which shares
 * its [SearchSuggestionsViewModel].
 */
class SearchSuggestionsFragment : RecyclerViewFragment() {

    @Inject
    lateinit var imageModelLoaderFactory: ImageBinder.Factory

    @Inject
    lateinit var adapterFactory: DelegatingAdapter.Factory<DisplayModel>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var destinationUtilsBridge: NavigationHandler

    /**
     * Taken from the activity, so every fragment of that activity gets the same instance; the
     * factory is only read on first access, which comes after the injection in onActivityCreated.
     */
    private val viewModel: SearchSuggestionsViewModel by activityViewModels { viewModelFactory }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        CoroutineUtils.inject(this)
        super.onActivityCreated(savedInstanceState)
        // Bound to this fragment through Glide.with(this), so its loads follow the fragment's
        // lifecycle; the empty-state and item delegates share it.
        val imageLoader = imageModelLoaderFactory.create(Glide.with(this))
        // One delegate serves all four empty states in the map below.
        val emptyViewAdapterDelegate = EmptyViewDelegate.create(imageLoader)
        val adapter = adapterFactory.create(AdapterDelegateMap(mapOf(
            EmptyState.LoadingState::class to emptyViewAdapterDelegate,
            EmptyState.NoContentState::class to emptyViewAdapterDelegate,
            EmptyState.ErrorState::class to emptyViewAdapterDelegate,
            EmptyState.CustomState::class to emptyViewAdapterDelegate,
            SectionDisplayModel::class to SectionDelegate(::onViewHistoryClicked),
            SectionItemDisplayModel::class to ItemDelegate(imageLoader, ::onSuggestionClicked)
        )))
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(SectionDividerDecoration(requireContext()))
        // Both observers follow viewLifecycleOwner, so they stop when the view is destroyed rather
        // than when the fragment is.
        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer { state -> adapter.submitList(state.items) })
        viewModel.queryEventsLiveData.observe(viewLifecycleOwner, Observer { event ->
            when (event) {
                is SearchEvent.ShowResults -> viewModel.submitNewQuery(event.query)
                is SearchEvent.OpenDestination -> destinationUtilsBridge.handleNavigation(
                    requireContext(), false, false, event.destination,
                    "search_suggestions", "search_suggestion_item", true
                )
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from a destination logs the screen view again.
        viewModel.launchIdling { LogScreenViewCoroutine(viewModel, requireActivity()).run() }
    }

    private fun onSuggestionClicked(dataHolder: SectionItemDisplayModel.DataHolder) {
        // Saving and click logging are two separate coroutines, so neither waits on the other, and
        // the navigation event below is posted without waiting for either.
        viewModel.launchIdling { SuggestionSaveCoroutine(viewModel, dataHolder).run() }
        viewModel.launchIdling { SectionItemClickCoroutine(viewModel, dataHolder).run() }
        viewModel.queryEvents.setValue(SearchEvent.OpenDestination(dataHolder.destination))
    }

    private fun onViewHistoryClicked() {
        // The tap is logged in the background while the history screen opens at once.
        viewModel.launchIdling { HistoryButtonCoroutine(viewModel).run() }
        startActivity(android.content.Intent(requireContext(), SearchHistoryActivity::class.java))
    }
}
