/*
 * Runs a cursor-paginated search through an interactor. setSearchQuery takes a new non-empty
 * query, discards the cached view state and pagination through onViewStateChanged, then calls
 * load, which issues a REPLACE search. loadPrevious and loadNext reuse the cursors kept by
 * PaginatedListPresenter. View state lives in the shared view-state repository under
 * getIdentifier(), so a subclass's key decides which cached state is read and cleared. The
 * interactor gets this presenter as the callback for every search, and submitChanges hands the
 * held items back to it.
 */
package com.belnerex.launchpad.ui.presenters.base;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.belnerex.junkdrawer.ObjectHelpers;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.SearchModelInteractorContract;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.utility.ViewState;
import com.belnerex.launchpad.ui.presenters.contracts.BaseSearchModelPresenterContract;
import com.belnerex.launchpad.ui.views.contracts.base.PaginatedListViewContract;

import static com.belnerex.launchpad.core.repositories.base.ApiRepository.RequestDirection.NEXT;
import static com.belnerex.launchpad.core.repositories.base.ApiRepository.RequestDirection.PREVIOUS;
import static com.belnerex.launchpad.core.repositories.base.ApiRepository.RequestDirection.REPLACE;

public abstract class BaseSearchModelPresenter<T extends Model> extends PaginatedListPresenter<T> implements BaseSearchModelPresenterContract<T> {

    protected SearchModelInteractorContract<T> interactor;
    protected String searchQuery;

    public BaseSearchModelPresenter(int listLoaderId, LoaderManager loaderManager, PaginatedListViewContract view, SearchModelInteractorContract<T> interactor, Context context, Integer pendingScrollPosition) {
        super(listLoaderId, loaderManager, view, context, pendingScrollPosition, null);
        this.interactor = interactor;
    }

    /**
     * Key for this presenter's entry in the shared view-state repository; obtainViewState and
     * onViewStateChanged both read and clear by it.
     */
    protected abstract String getIdentifier();

    @Override
    public void submitChanges() {
        // prepareNextPage calls this before it clears items, so the held page is still there to
        // store; false is passed as the second argument.
        interactor.storeSearchResults(getItems(), false);
    }

    public void setSearchQuery(String query) {
        // An empty query, or one equal to the current query, returns early, so repeating a query
        // never restarts the search or wipes state.
        if (!StringHelpers.isNotEmpty(query) || ObjectHelpers.objectsEqual(searchQuery, query)) return;

        searchQuery = query;
        // The state change must run before load: it clears pagination, items and flags, so the
        // REPLACE request below starts with no cursors.
        onViewStateChanged(getViewState());
        load(getContext(), true);
    }

    @Override
    public void load(Context context, boolean remainLoading) {
        super.load(context, remainLoading);

        // With no query yet, the list is only marked done, so the loading indicator is turned off
        // without a request.
        if (StringHelpers.isNotEmpty(searchQuery)) {
            interactor.searchModels(searchQuery, REPLACE, null, getContext(), remainLoading, this);
        } else {
            view.setListDoneLoading(REPLACE);
        }
    }

    @Override
    public void loadPrevious(Context context) {
        super.loadPrevious(context);

        // super first asks the view for more results and shows loading; a null cursor is passed
        // when no pagination exists yet.
        interactor.searchModels(searchQuery, PREVIOUS, getCursor(PREVIOUS), getContext(), true, this);
    }

    @Override
    public void loadNext(Context context) {
        super.loadNext(context);

        interactor.searchModels(searchQuery, NEXT, getCursor(NEXT), getContext(), true, this);
    }

    @Override
    protected boolean shouldRestoreScroll() {
        return false;
    }

    @Override
    public void onViewStateChanged(ViewState viewState) {
        // Searching is reset before the cached state is dropped and the base classes rebuild
        // pagination.
        interactor.setSearching(false);

        // Delete view state from cache.
        CoreController.getViewStateRepository().clearViewState(getIdentifier());
        super.onViewStateChanged(viewState);
    }

    @Override
    public ViewState obtainViewState(boolean force) {
        // The force flag is not read here. A missing state is created, tagged with the identifier
        // and saved through onViewStateDestroyed, so the next lookup finds the same entry.
        ViewState obtainedViewState = CoreController.getViewStateRepository().getViewState(getIdentifier());
        if (obtainedViewState == null) {
            obtainedViewState = new ViewState();
            obtainedViewState.setIdentifier(getIdentifier());
            super.onViewStateDestroyed(obtainedViewState);
        }
        return obtainedViewState;
    }
}
