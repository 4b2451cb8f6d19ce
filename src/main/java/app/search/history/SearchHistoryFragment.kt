package app.search.history

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.R
import app.binding.ImageBinder
import app.navigation.adapter.DelegatingAdapter
import app.adapter.delegate.AdapterDelegateMap
import app.adapter.delegate.EmptyViewDelegate
import app.adapter.model.EmptyState
import app.common.adapter.model.ListItem
import app.share.api.NavigationHandler
import app.search.adapter.delegate.ItemDelegate
import app.search.adapter.model.SectionItemDisplayModel
import com.bumptech.glide.Glide
import com.pelnono.presentation.base.fragment.RecyclerViewFragment
import com.pelnono.presentation.model.Destination
import javax.inject.Inject

class SearchHistoryFragment : RecyclerViewFragment() {

    @Inject
    lateinit var emptyViewAdapterDelegateFactory: EmptyViewDelegate.Factory

    @Inject
    lateinit var imageModelLoaderFactory: ImageBinder.Factory

    @Inject
    lateinit var adapterFactory: DelegatingAdapter.Factory<ListItem>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var searchSuggestionSectionItemAdapterDelegateFactory: ItemDelegate.ItemDelegateStub

    @Inject
    lateinit var destinationUtilsBridge: NavigationHandler

    private val viewModel: SearchHistoryViewModel by activityViewModels { viewModelFactory }

    /**
     * Injection runs first so every lateinit field, including viewModelFactory, which the lazy
     * viewModel delegate reads on first access, is set before use.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        inject()
        super.onActivityCreated(savedInstanceState)
        val requestManager = Glide.with(this)

        // The view model's click and delete handlers are passed as method references, so item taps
        // go straight to the shared view model.
        val searchSuggestionSectionItemAdapterDelegate = searchSuggestionSectionItemAdapterDelegateFactory(
                imageModelLoaderFactory.create(requestManager),
                viewModel::onSectionItemClicked,
                viewModel::onItemDeleteButtonClicked,
                null
        )
        val emptyViewAdapterDelegate = emptyViewAdapterDelegateFactory(imageModelLoaderFactory.create(requestManager))
        // Adapter delegates are looked up by item class. All four EmptyState kinds share one
        // delegate; only DataHolder items use the section delegate.
        val adapterDelegateMap = mapOf(
                EmptyState.LoadingState::class to emptyViewAdapterDelegate,
                EmptyState.NoContentState::class to emptyViewAdapterDelegate,
                EmptyState.ErrorState::class to emptyViewAdapterDelegate,
                EmptyState.CustomState::class to emptyViewAdapterDelegate,
                SectionItemDisplayModel.DataHolder::class to searchSuggestionSectionItemAdapterDelegate
        )
        val adapter = adapterFactory.invoke(AdapterDelegateMap(adapterDelegateMap))
        recyclerView.adapter = adapter
        restoreScrollPosition()
        // Observers are tied to the view lifecycle so they stop when the view is destroyed. Events
        // come from a SingleLiveEvent, so each one is handled once.
        viewModel.eventsLiveData.observe(viewLifecycleOwner, Observer { event: SearchHistoryEvent ->
            when (event) {
                is SearchHistoryEvent.OpenDestination -> onSearchHistorySuggestionClicked(event.destination)
                // Makes the menu be prepared again so clear-all visibility follows the latest
                // state.
                SearchHistoryEvent.InvalidateMenu -> requireActivity().invalidateOptionsMenu()
            }
        })
        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer { viewState -> adapter.setItems(viewState.items) })
        viewModel.loadSearchHistory()
    }

    /**
     * setHasOptionsMenu is required, or onCreateOptionsMenu and onPrepareOptionsMenu are never
     * called.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_search_history, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.fragment_search_history_clear_all -> {
                viewModel.onClearAllActionButtonClicked()
                true
            }
            else -> super.onOptionsItemSelected(item);
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // With no state yet the menu keeps its inflated visibility.
        val state = viewModel.stateLiveData.value ?: return
        menu.findItem(R.id.fragment_search_history_clear_all)?.isVisible = state.isClearable
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not just the first display.
        viewModel.logSearchHistoryScreenView(requireActivity())
    }

    private fun onSearchHistorySuggestionClicked(destination: Destination) {
        destinationUtilsBridge.handleNavigation(
                context = requireContext(),
                shouldCloseApplicationOnClose = false,
                shouldCloseActivityOnClose = false,
                destination = destination,
                backStackGroup = "search_suggestions",
                callerId = "search_suggestion_item"
        )
    }
}
