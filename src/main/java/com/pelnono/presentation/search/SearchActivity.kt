/*
 * Runs a search screen in which a SearchView, tied to the system SearchManager, feeds queries into
 * a SearchSuggestionsViewModel, and a SearchSuggestionsFragment is added as content on first
 * creation. Typing pushes a ShowResults event and launches two coroutines per change, while
 * submitting calls submitNewQuery. Queries also arrive by intent: start() puts the private
 * EXTRA_QUERY extra, and onNewIntent also accepts SearchManager.QUERY.
 */
package com.pelnono.presentation.search

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import app.common.coroutine.CoroutineUtils
import com.belnerex.pelando.R
import app.navigation.toolbar.ToolbarActivity
import app.search.QueryConfirmedCoroutine
import app.search.QuerySaveCoroutine
import app.search.SearchEvent
import app.search.SearchSuggestionsFragment
import app.search.SearchSuggestionsViewModel
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class SearchActivity : ToolbarActivity(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    private val layoutId = R.layout.activity_search

    lateinit var searchView: SearchView

    /**
     * The factory lambda is read lazily on first access to viewModel, which only happens from
     * listener callbacks after injection in onCreate.
     */
    private val viewModel: SearchSuggestionsViewModel by viewModels {
        viewModelFactory
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun getLayoutResId(): Int = layoutId

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so androidInjector is set before the super call
        // can restore fragments.
        CoroutineUtils.inject(this)
        super.onCreate(savedInstanceState)

        val manager = getSystemService(Context.SEARCH_SERVICE) as SearchManager

        searchView = findViewById<SearchView>(R.id.search_view).apply {
            setSearchableInfo(manager.getSearchableInfo(componentName))
            // OR-ing keeps the existing IME flags and adds only the no-extract flag, which stops a
            // fullscreen extract editor in landscape.
            imeOptions = imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {

                override fun onQueryTextSubmit(query: String): Boolean {
                    viewModel.submitNewQuery(query)
                    // Returning true marks the submit as handled, so SearchView does not run its
                    // own default search action.
                    return true
                }

                override fun onQueryTextChange(query: String): Boolean {
                    viewModel.queryEvents.setValue(SearchEvent.ShowResults(query))
                    // Only the save coroutine is moved to Dispatchers.Default; the confirm
                    // coroutine uses launchIdling's default dispatcher.
                    viewModel.launchIdling(Dispatchers.Default) { QuerySaveCoroutine(viewModel, query).run() }
                    viewModel.launchIdling { QueryConfirmedCoroutine(viewModel, query).run() }

                    return true
                }
            })
        }

        // Adding only on fresh creation avoids a second fragment after recreation, because the
        // fragment manager restores the first one.
        if (savedInstanceState == null) {
            // setQuery with submit false still fires onQueryTextChange, so an incoming extra is
            // shown and saved but never passed to submitNewQuery.
            intent.extras?.getString(EXTRA_QUERY)?.let { extraQuery: String ->
                searchView.setQuery(extraQuery, false)
            }

            supportFragmentManager.beginTransaction()
                .add(R.id.activity_search_content,
                    SearchSuggestionsFragment())
                .commit()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // A non-empty SearchManager.QUERY takes priority: setQuery with submit true goes through
        // onQueryTextSubmit and then submitNewQuery.
        intent.extras?.getString(SearchManager.QUERY)?.let { appSearchSuggestionQuery ->
            if (appSearchSuggestionQuery.isNotEmpty()) {
                searchView.setQuery(appSearchSuggestionQuery, true)
                // This non-local return leaves onNewIntent, so EXTRA_QUERY is skipped; an empty or
                // missing value falls through to it instead.
                return
            }
        }

        intent.extras?.getString(EXTRA_QUERY)?.let { searchQuery ->
            searchView.setQuery(searchQuery, false)
            // Both paths run here: the change listener fires from setQuery, then the query is
            // submitted explicitly.
            viewModel.submitNewQuery(searchQuery)
        }
    }

    companion object {

        /**
         * JvmOverloads also produces start(Activity) for Java callers, which opens the screen
         * without a query.
         */
        @JvmStatic
        @JvmOverloads
        fun start(activity: Activity, query: String? = null) {
            val intent = Intent(activity, SearchActivity::class.java).apply {
                query?.let { putExtra(EXTRA_QUERY, it) }
                // CLEAR_TOP finishes any activities above an existing SearchActivity in the task.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.startActivity(intent)
        }
    }
}

/**
 * One file-private key is shared by start() and both readers.
 */
private const val EXTRA_QUERY = "com.pelnono.presentation.extra:query"
