/*
 * Adapts the filtered thread list presenter to search results; the query lives in the search
 * repository, not in this object. search stores a new or forced query, saves state, resets the
 * view state and reloads. load does nothing while the stored query is empty, and loading earlier
 * pages is turned off. The class also sends analytics for restores and page changes, opens keyword
 * alerts for the current term, and saves the query when results arrive that are not to be
 * displayed.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.LoaderManager;

import com.belnerex.junkdrawer.ObjectHelpers;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.SearchResultThreadModelListInteractor;
import com.belnerex.launchpad.core.interactors.contracts.PinnedThreadsInteractorContract;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.models.utility.ViewState;
import com.belnerex.launchpad.core.models.utility.pagination.Pagination;
import com.belnerex.launchpad.ui.activities.MainActivity;
import com.belnerex.launchpad.ui.presenters.contracts.SearchListPresenterContract;
import com.belnerex.launchpad.ui.util.LoaderIds;
import com.belnerex.launchpad.ui.views.contracts.FilteredThreadModelListViewContract;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;

public class SearchListPresenter
        extends FilteredThreadModelListPresenter
        implements SearchListPresenterContract {

    public SearchListPresenter(
            LoaderManager loaderManager,
            FilteredThreadModelListViewContract listView,
            SearchResultThreadModelListInteractor listInteractor,
            PinnedThreadsInteractorContract pinnedThreadsInteractor,
            Context context
    ) {
        // Passes a fixed key prefix and the search results loader id to the base presenter along
        // with the collaborators.
        super(
                loaderManager,
                listView,
                listInteractor,
                pinnedThreadsInteractor,
                context,
                "searchResults/",
                LoaderIds.SEARCH_RESULTS_LIST_LOADER_ID.getId()
        );
    }

    @Override
    protected ThreadTopic defaultThreadTopic() {
        return CoreController.getThreadTopicRepository().getDefaultThreadTopic(getContext());
    }

    @Override
    protected ThreadType defaultThreadType() {
        return CoreController.getThreadTypeRepository().getDefaultThreadType(getContext());
    }

    @Override
    protected SortOrder defaultSortOrder() {
        // Reads the threadType field, so it must already be set. Non-deal and featureable types
        // can get different defaults from the repository.
        return CoreController.getSortOrderRepository().getDefaultSortOrder(!threadType.getIsDealType(), threadType.isFeatureable());
    }

    @Override
    public void load(Context context, boolean pullToRefresh) {
        // Without a query there is nothing to search, so fresh loads and pull-to-refresh both skip
        // the base loader.
        if(StringHelpers.isNotEmpty(CoreController.getSearchRepository().getQuery())) {
            super.load(context, pullToRefresh);
        }
    }

    @Override
    public void loadPrevious(Context context) {
        // Intentionally does nothing for search results.
    }

    @Override
    public void onRestoreFinished() {
        String query = CoreController.getSearchRepository().getQuery();

        // Reports the restored query to AppRouter.trackSearch, even when the query is empty.
        AppRouter.trackSearch(getContext(), query);
    }

    @Override
    public void onPageNumberSet(int pageNumber) {
        ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.SEARCH, "page", pageNumber + "");
    }

    @Override
    public void onViewStateChanged(ViewState newViewState) {
        // The threads are refreshed and the saved view state for listKey is cleared before the
        // base class applies the new state.
        threadListInteractor.refreshThreads(null, null, true);
        CoreController.getViewStateRepository().clearViewState(listKey);
        super.onViewStateChanged(newViewState);
    }

    @Override
    protected boolean isFilterSupported() {
        return true;
    }

    @Override
    public void search(String query, boolean force) {
        // Runs only for a non-empty query that differs from the stored one, or when force is set.
        // For example, submitting "tv" again does nothing without force and reloads with it.
        if(StringHelpers.isNotEmpty(query) && (!ObjectHelpers.objectsEqual(query, CoreController.getSearchRepository().getQuery()) || force)) {
            CoreController.getSearchRepository().setQuery(query);
            // The query is stored first, so saveState, the view-state reset and the load all see
            // the new term.
            saveState();

            onViewStateChanged(getViewState());

            // Pull-to-refresh is requested; the empty-query check in load passes here because a
            // non-empty query was just stored.
            load(getContext(), true);
        }
    }

    /**
     * Does nothing when no query is stored. Otherwise it sends an analytics event and hands the
     * term to the keyword alerts screen, together with an intent for MainActivity carrying a
     * custom action as the result intent.
     */
    public void subscribeToSearch(Context context) {
        String searchTerm = CoreController.getSearchRepository().getQuery();

        if(StringHelpers.isNotEmpty(searchTerm)) {
            Intent resultIntent = new Intent(
                    "com.belnerex.pelando.action.OPEN_USER_ACTIVITY_LIST",
                    null,
                    context,
                    MainActivity.class
            );

            ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.SEARCH, "subscribe", searchTerm);

            AppRouter.openKeywordAlerts(
                    context,
                    searchTerm,
                    resultIntent
            );
        }
    }

    @Override
    public void onListResultsReady(boolean shouldDisplay, Pagination pagination, int position) {
        super.onListResultsReady(shouldDisplay, pagination, position);

        // When the results are not to be displayed, the current query is saved after the base
        // class has handled them.
        if(!shouldDisplay) {
            String searchTerm = CoreController.getSearchRepository().getQuery();

            CoreController.getSearchRepository().saveQuery(searchTerm);
        }
    }
}
