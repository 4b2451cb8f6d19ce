/*
 * Search screen that pairs a toolbar SearchView with a SearchableFilteredThreadListFragment.
 * onCreate adds or recovers the fragment. setupToolbarContent inflates the search toolbar, wires
 * the back button, configures the SearchView and then applies any query the launching intent
 * carries. Typed text reaches performSearch with false and submitted text with true, while
 * suggestion clicks and intent queries submit through setQuery. The last query in the search
 * repository is put back into the field without submitting, and the view settings widget's clear
 * callback empties it.
 */
package com.belnerex.launchpad.ui.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belnerex.junkdrawer.DeviceHelpers;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.ui.activities.base.PoppableToolbarActivity;
import com.belnerex.launchpad.ui.fragments.SearchableFilteredThreadListFragment;
import com.belnerex.launchpad.ui.util.StyleUtils;
import com.belnerex.launchpad.ui.views.widgets.filter.ViewSettingsWidget;
import com.belnerex.pelando.R;

public class SearchThreadsActivity extends PoppableToolbarActivity implements ViewSettingsWidget.OnClearSearchCallback {

    SearchView searchView;
    RelativeLayout searchContainer;
    /**
     * Stays null until onCreate sets it, which is why the query callbacks check it before
     * forwarding a search.
     */
    SearchableFilteredThreadListFragment threadListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_threads);
        if (savedInstanceState == null) {
            threadListFragment = new SearchableFilteredThreadListFragment();
            threadListFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.search_threads_fragment, threadListFragment).commit();
        } else {
            // After recreation the fragment manager has already restored the fragment into its
            // container, so only the reference is recovered here.
            threadListFragment = (SearchableFilteredThreadListFragment) getSupportFragmentManager().findFragmentById(R.id.search_threads_fragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setupToolbarContent(Toolbar toolbar, Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater();
        // The layout is inflated straight into the toolbar, so the back button, search view and
        // search container are all found under it.
        View content = inflater.inflate(getToolbarLayoutRes(), toolbar);

        ButterKnife.findById(content, R.id.toolbar_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchView = ButterKnife.findById(toolbar, R.id.search);
        searchContainer = ButterKnife.findById(toolbar, R.id.search_container);
        setupSearchView();

        // This runs last because handleIntent calls setQuery on searchView, which is assigned only
        // a few lines above.
        handleIntent(getIntent());
    }

    protected void setupSearchView() {
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Restores the repository's stored query with submit set to false, so the field shows the
        // earlier text without submitting it as a new search.
        if (StringHelpers.isNotEmpty(CoreController.getSearchRepository().getQuery())) {
            searchView.setQuery(CoreController.getSearchRepository().getQuery(), false);
        }
        StyleUtils.styleSearchView(this, searchView, R.color.text_search, R.color.text_search_hint, new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String searchText) {
                // Hide keyboard
                DeviceHelpers.hideKeyboard(SearchThreadsActivity.this);

                // Both callbacks skip the search when the fragment reference is null. Submit
                // passes true and live typing passes false to performSearch.
                if (threadListFragment != null) {
                    threadListFragment.performSearch(searchText, true);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (threadListFragment != null) {
                    threadListFragment.performSearch(newText, false);
                }
                return true;
            }
        });
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                // Returning false leaves suggestion selection to SearchView's default handling.
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // Submitting with true makes the chosen suggestion act like a typed and submitted
                // query.
                searchView.setQuery(getSuggestionText(position), true);
                return true;
            }

            protected String getSuggestionText(int position) {
                // Suggestion adapter items are cursor rows, and the text is read from the
                // SUGGEST_COLUMN_TEXT_1 column of the row at this position.
                Cursor cursor = (Cursor) searchView.getSuggestionsAdapter().getItem(position);
                return cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));
            }
        });
    }

    /**
     * Requires searchView to be set by setupToolbarContent first. A QUERY extra is placed in the
     * field and submitted; a null intent or one without that extra leaves the field unchanged.
     */
    public void handleIntent(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra(SearchManager.QUERY)) {
                searchView.setQuery(intent.getStringExtra(SearchManager.QUERY), true);
            }
        }
    }

    @Override
    protected int getToolbarLayoutRes() {
        return R.layout.toolbar_with_search_and_navigation;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.search);
    }

    @Override
    public int getOverflowMenuRes() {
        return 0;
    }

    @Override
    public boolean onOverflowItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onSearchCleared() {
        // A null query empties the field, and false keeps clearing from submitting a search.
        searchView.setQuery(null, false);
    }
}
