/*
 * Shows search results as a thread grid with a search bar placed in the quick-return area. Typing
 * runs uncommitted searches. A submit, a picked suggestion or an incoming search intent runs a
 * committed search. Every search goes through the presenter built in createPresenter, and
 * non-empty queries are logged to analytics first. The last query lives in the shared search
 * repository: it seeds the bar when the view is created, fills the no-results prompt and is
 * reported when the tab is selected. The applyingSearchIntent flag links applySearchIntent with
 * the text listener so that an intent yields one search, not two.
 */
package com.belnerex.launchpad.ui.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.squareup.phrase.Phrase;
import com.belnerex.junkdrawer.DeviceHelpers;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.ConfigurationsUpdatedEvent;
import com.belnerex.launchpad.core.events.QuickReturnViewPreferenceChangedEvent;
import com.belnerex.launchpad.core.events.ShouldAutoshowViewPreferenceChangedEvent;
import com.belnerex.launchpad.core.events.ViewSettingsUpdatedEvent;
import com.belnerex.launchpad.core.interactors.SearchResultThreadModelListInteractor;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.temporary.SearchResultThreadModel;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.adapters.ThreadAdapter;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.fragments.base.ListViewFragment;
import com.belnerex.launchpad.ui.presenters.SearchListPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.SearchListPresenterContract;
import com.belnerex.launchpad.ui.presenters.contracts.base.ListPresenterContract;
import com.belnerex.launchpad.ui.util.OnViewSelectedListener;
import com.belnerex.launchpad.ui.util.StyleUtils;
import com.belnerex.launchpad.ui.views.widgets.filter.ViewSettingsWidget;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;
import com.belnerex.quickreturn.library.QuickReturnContainer;

public class SearchThreadsFragment extends FilteredThreadListFragment implements OnViewSelectedListener {

    @Bind(R.id.search_container)
    RelativeLayout searchToolbar;
    @Bind(R.id.search)
    SearchView searchView;
    @Bind(R.id.no_results_add_keyword)
    TextView addKeywordsPrompt;

    /**
     * True only while applySearchIntent sets the bar's text. The change listener checks it to skip
     * the search that the text change would otherwise start.
     */
    private boolean applyingSearchIntent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setListNoResultsError(ErrorModel model) {
        // Skipped when the fragment is detached, since getString needs an attached fragment, or
        // when the prompt is not bound.
        if (isAdded() && addKeywordsPrompt != null) {
            // With an empty query, the prompt's visibility is left as it was; this code only ever
            // makes it visible. Example: a stored query "tent" is placed into the "term"
            // placeholder of add_keyword_prompt.
            if(StringHelpers.isNotEmpty(CoreController.getSearchRepository().getQuery())) {
                addKeywordsPrompt.setText(
                        Phrase.from(getString(R.string.add_keyword_prompt))
                                .put("term", CoreController.getSearchRepository().getQuery())
                                .format()
                                .toString()
                );
                addKeywordsPrompt.setVisibility(View.VISIBLE);
            }
        }
        // The parent's no-results handling always runs, whether or not the prompt changed.
        super.setListNoResultsError(model);
    }

    @Override
    protected void attachNewResultsWidget(QuickReturnContainer quickReturnContainer) {
        // The search toolbar joins the quick-return container before the parent adds its own
        // widget.
        quickReturnContainer.addQuickReturnView(searchToolbar, true, false, false);
        super.attachNewResultsWidget(quickReturnContainer);
    }

    /* Event bus subscriptions */

    @Override
    @Subscribe
    public void updateQuickReturnAutoshow(ShouldAutoshowViewPreferenceChangedEvent event) {
        // Overridden only so @Subscribe is declared on this class and the bus delivers the event
        // here; the handling is the parent's. The same holds for the other event-bus overrides
        // below.
        super.updateQuickReturnAutoshow(event);
    }

    @Override
    @Subscribe
    public void updateQuickReturnAutohide(QuickReturnViewPreferenceChangedEvent event) {
        super.updateQuickReturnAutohide(event);
    }

    @Override
    public void onSearchCleared() {
        // Clears the bar's text without submitting.
        searchView.setQuery(null, false);
    }

    @Override
    protected ListPresenterContract createPresenter() {
        // Must stay a SearchListPresenter, because performSearch and addKeyword cast the presenter
        // back to that type.
        return new SearchListPresenter(
                getLoaderManager(),
                this,
                new SearchResultThreadModelListInteractor(),
                null,
                getActivity()
        );
    }

    /* Event bus subscriptions */

    @Override
    @Subscribe
    public void onViewSettingsUpdated(ViewSettingsUpdatedEvent event) {
        super.onViewSettingsUpdated(event);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.grid_refresh_search_threads, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupSearchView();
    }

    protected void setupSearchView() {

        // Set up the search view
        SearchManager searchManager =
                (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        // Binds the bar to the activity's searchable configuration, which enables suggestions when
        // that configuration declares them.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

        if (StringHelpers.isNotEmpty(CoreController.getSearchRepository().getQuery())) {
            // Restores the stored query into the bar with submit false, so returning to the screen
            // shows the last search without running it again.
            searchView.setQuery(CoreController.getSearchRepository().getQuery(), false);
        }

        StyleUtils.styleSearchView(
                getActivity(),
                searchView,
                R.color.text_search,
                R.color.text_search_hint,
                new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Hides the keyboard and runs a committed search. Returning true marks the
                        // submit as handled, so the search view does not act on it by default.
                        DeviceHelpers.hideKeyboard(getActivity());
                        performSearch(query, true);
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Each keystroke runs an uncommitted search, except while
                        // applySearchIntent is setting the text.
                        if (!applyingSearchIntent) {
                            performSearch(newText, false);
                        }
                        return true;
                    }
                }
        );

        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                // Returning false leaves suggestion selection to the search view's default
                // handling.
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // Setting the text with submit true routes through onQueryTextSubmit above, so a
                // picked suggestion becomes a committed search.
                searchView.setQuery(getSuggestionText(position), true);
                return true;
            }

            protected String getSuggestionText(int position) {
                Cursor cursor = (Cursor) searchView.getSuggestionsAdapter().getItem(position);
                // Reads the first text column of the suggestion row at that position from the
                // suggestions adapter's cursor.
                return cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));
            }
        });
    }

    protected void performSearch(String query, boolean commit) {
        // Only non-empty queries are logged. A null or empty query still reaches the presenter.
        if (StringHelpers.isNotEmpty(query)) {
            ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.SEARCH, "search", query);
        }
        ((SearchListPresenterContract) getPresenter()).search(query, commit);
    }

    @Override
    protected ViewSettingsWidget.ViewSettingsContext getViewSettingsContext() {
        return ViewSettingsWidget.ViewSettingsContext.SEARCH;
    }

    @Override
    protected boolean isFeatureSortEnabled() {
        return true;
    }

    @Override
    public void onViewSelected() {
        // Skips a null query, but an empty string is still reported.
        String lastQuery = CoreController.getSearchRepository().getQuery();
        if (lastQuery != null) {
            AppRouter.trackSearch(getActivity(), lastQuery);
        }
    }

    /* Event bus subscriptions */

    @Override
    @Subscribe
    public void onConfigurationsChanged(ConfigurationsUpdatedEvent event) {
        super.onConfigurationsChanged(event);
    }

    @Override
    protected ListViewFragment.LayoutType getLayoutType() {
        return ListViewFragment.LayoutType.GRID;
    }

    @Override
    protected BaseRecyclerCursorAdapter<ThreadModel> createAdapter() {
        // Rows are built as SearchResultThreadModel, using the thread view mode stored for the
        // current display type. The promo flag passed is true when the promo app is present.
        return new ThreadAdapter(
                getScreen(),
                CoreController.getAppPreferencesRepository().getThreadViewMode(StyleUtils.getDisplayType()),
                ApplicationController.isAdsSupported(),
                !ApplicationController.isPiratePromoAppMissing(),
                null,
                SearchResultThreadModel.class,
                this
        );
    }

    @Override
    public AppRouter.Screens getScreen() {
        return AppRouter.Screens.SEARCH;
    }

    public void applySearchIntent(Intent intent) {
        // An intent without a QUERY extra is ignored.
        if (intent.hasExtra(SearchManager.QUERY)) {
            applyingSearchIntent = true;
            // The finally block clears the flag even if setQuery throws, so later typing is not
            // silently ignored. Example: for query "tent", setting the text fires
            // onQueryTextChange("tent"), which is skipped, and then one committed search for
            // "tent" runs.
            try {
                searchView.setQuery(intent.getStringExtra(SearchManager.QUERY), false);
            } finally {
                applyingSearchIntent = false;
            }
            performSearch(intent.getStringExtra(SearchManager.QUERY), true);
        }
    }

    /**
     * A tap on the no-results prompt asks the presenter to subscribe to the current search,
     * passing the activity.
     */
    @OnClick(R.id.no_results_add_keyword)
    public void addKeyword() {
        ((SearchListPresenter) getPresenter()).subscribeToSearch(getActivity());
    }
}
