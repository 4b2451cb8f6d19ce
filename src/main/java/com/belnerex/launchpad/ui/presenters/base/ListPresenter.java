/*
 * Adds view-state handling on top of the list presenter. getViewState fetches the state lazily
 * through obtainViewState and caches it. onViewStateRestored copies the current scroll position
 * into it, onViewStateDestroyed persists it, and onViewStateChanged replaces and re-applies it. A
 * saved first visible position is used once when results arrive, and the list scrolls to it only
 * if shouldRestoreScroll allows.
 */
package com.belnerex.launchpad.ui.presenters.base;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.utility.ViewState;
import com.belnerex.launchpad.core.models.utility.pagination.Pagination;
import com.belnerex.launchpad.ui.presenters.contracts.base.ListPresenterContract;
import com.belnerex.launchpad.ui.presenters.contracts.base.ViewStatePresenterContract;
import com.belnerex.launchpad.ui.views.contracts.base.ListViewContract;

public abstract class ListPresenter<T extends Model> extends SimpleListPresenter<T> implements ListPresenterContract<T>, ViewStatePresenterContract {

    /**
     * Package-visible cache filled by getViewState; null means no state has been obtained yet.
     */
    ViewState viewState;

    protected ListPresenter(int listLoaderId, LoaderManager loaderManager, ListViewContract view, Context context, Integer pendingScrollPosition, OnListReadyCallback readyCallback) {
        super(view, listLoaderId, loaderManager, context, pendingScrollPosition, readyCallback);
    }

    /**
     * Decides whether a saved first visible position is scrolled to when results arrive; the
     * position is cleared either way.
     */
    protected abstract boolean shouldRestoreScroll();

    protected void setViewState(ViewState viewState) {
        this.viewState = viewState;
    }

    // region ViewState
    @Override
    public void onViewStateDestroyed(ViewState viewState) {
        // Persisting goes through the shared repository, with ViewState passed as the model class.
        CoreController.getViewStateRepository().saveModel(viewState, false, ViewState.class);
    }

    @Override
    public void onViewStateRestored(ViewState viewState) {
        // Scroll position is read only from an attached view; otherwise the state keeps its
        // earlier values.
        if (view.isAttached()) {
            // Update the view state with the latest scroll position.
            viewState.setFirstVisiblePosition(view.getFirstVisiblePosition());
            viewState.setFirstVisiblePositionOffset(view.getFirstVisiblePositionOffset());
        }
    }

    @Override
    public ViewState getViewState() {
        ViewState finalState = viewState;
        // Lazy fetch on first use; later calls return the cached object until onViewStateChanged
        // replaces it.
        if (finalState == null) {
            finalState = obtainViewState(false);
        }
        viewState = finalState;

        return viewState;
    }

    @Override
    public void onViewStateChanged(ViewState viewState) {
        // The passed state is not used: a fresh one is obtained with force set, cached, and then
        // applied through applyViewState.
        this.viewState = obtainViewState(true);

        applyViewState(getViewState());
    }
    // endregion

    @Override
    public void onListResultsReady(boolean hasMoreResults, Pagination pagination, int numberOfResults) {

        ViewState viewState = getViewState();
        if (viewState != null && viewState.getFirstVisiblePosition() != null) {
            if (shouldRestoreScroll()) {
                view.scrollToPosition(viewState.getFirstVisiblePosition(), viewState.getFirstVisiblePositionOffset());
            }
            // Clearing the position makes the restore happen once, so later result batches don't
            // jump the list back.
            viewState.setFirstVisiblePosition(null);
            viewState.setFirstVisiblePositionOffset(null);
        }

        super.onListResultsReady(hasMoreResults, pagination, numberOfResults);
    }

    @Override
    public void onRefresh() {
        refreshList(context);
    }

    /**
     * The view's list is refreshed first, then reloaded with remainLoading set to true.
     */
    public void refreshList(Context context) {
        ((ListViewContract) view).refreshList();
        load(context, true);
    }
}
