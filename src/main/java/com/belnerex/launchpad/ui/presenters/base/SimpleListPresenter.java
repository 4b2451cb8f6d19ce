/*
 * Drives a list view from a database query. onLoaded builds loader callbacks that create an
 * OllieLoader for the query and hands them to LoaderUtils.initOrRestartLoader. The finished cursor
 * flows through onListLoaded into the view, and a posted runnable then refreshes the list, fires
 * the ready callback and calls onListResultsReady, which subclasses can override. The entry points
 * check isViewAttached first, so a null or detached view makes them return without acting. A
 * pending scroll position is held across loads until the list is long enough to apply it.
 */
package com.belnerex.launchpad.ui.presenters.base;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.pagination.Pagination;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.utils.LoaderUtils;
import com.belnerex.launchpad.ui.presenters.contracts.base.SimpleListPresenterContract;
import com.belnerex.launchpad.ui.views.contracts.base.SimpleListViewContract;

import java.util.List;

import ollie.OllieLoader;
import ollie.WorkStats;
import ollie.query.ResultQuery;

public abstract class SimpleListPresenter<T extends Model> implements SimpleListPresenterContract<T> {

    SimpleListViewContract view;
    Context context;
    OnListReadyCallback readyCallback;

    /**
     * Position to select once results arrive; null means nothing is pending, and it is cleared
     * only after being applied.
     */
    Integer pendingScrollPosition;
    LoaderManager loaderManager;
    /**
     * Loader callbacks act only when the loader's id equals this value; other ids are ignored.
     */
    int listLoaderId;

    public SimpleListPresenter(SimpleListViewContract view,
                               int listLoaderId,
                               LoaderManager loaderManager,
                               Context context,
                               Integer pendingScrollPosition,
                               OnListReadyCallback readyCallback) {
        this.context = context;
        this.pendingScrollPosition = pendingScrollPosition;
        this.loaderManager = loaderManager;
        this.view = view;
        this.listLoaderId = listLoaderId;
        this.readyCallback = readyCallback;
    }

    @Override
    public void onLoaded(final Context context,
                         final ResultQuery query,
                         WorkStats<T> workStats,
                         List<ErrorModel> errors,
                         final Pagination pagination,
                         final ApiRepository.RequestDirection direction,
                         final boolean append,
                         boolean checkForNewResults,
                         boolean forceRestart) {

        // Total taken from workStats and cast to int; a null workStats gives 0 instead of
        // throwing.
        final int total = workStats == null ? 0 : (int) workStats.d();

        // These callbacks capture this call's query, append flag, direction, pagination and total,
        // so each load reports with the parameters it was started with.
        LoaderManager.LoaderCallbacks<Cursor> callbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
                if (id == SimpleListPresenter.this.listLoaderId) {
                    return new OllieLoader(context, query);
                }

                // Any id other than the list loader id yields null, so these callbacks only ever
                // create the list loader.
                return null;
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                onListLoaded(loader, cursor, append, direction, pagination, total);
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

                // On reset the view drops its cursor, so it no longer holds the data the loader is
                // releasing.
                if(!isViewAttached()) return;

                if(loader.getId() == listLoaderId) {
                    view.setCurrentResults(null);
                }
            }
        };

        // Passes the view's current result count, or 0 when no view is attached, together with
        // both flags and the callbacks.
        LoaderUtils.initOrRestartLoader(listLoaderId, query, isViewAttached() ? view.getNumberOfResults() : 0, checkForNewResults, forceRestart, callbacks, loaderManager);
    }

    public void onListLoaded(Loader<Cursor> loader,
                             Cursor cursor,
                             final boolean append,
                             final ApiRepository.RequestDirection direction,
                             final Pagination pagination,
                             final int total) {

        if(!isViewAttached()) return;

        if(loader.getId() == listLoaderId) {
            view.setCurrentResults(cursor);

            // Computed before posting, so the runnable acts on the cursor as it was delivered; a
            // null or empty cursor counts as no results.
            final boolean hasResults = (cursor != null && cursor.getCount() != 0);

            //noinspection WrongThread
            view.postOnListReady(new Runnable() {
                @Override
                public void run() {

                    // With append true and an empty cursor nothing is shown and done-loading is
                    // not signalled; with append false an empty cursor shows the no-results state
                    // with a null error, then signals done-loading.
                    if (hasResults) {

                        view.refreshListView();

                        if(readyCallback != null) {
                            readyCallback.onListReady(append);
                        }

                        onListResultsReady(append, pagination, total);
                    } else if(!append) {
                        view.setListNoResultsError(
                                null
                        );
                    }

                    // Done-loading is signalled only for non-append loads, whether or not results
                    // arrived.
                    if(!append) {
                        view.setListDoneLoading(direction);
                    }
                }
            });
        }
    }

    /**
     * Applies the pending position only when it lies between 0 and count minus 1. With 5 pending
     * and 3 results it stays pending; a later load with 10 results selects row 5 and clears it, so
     * it is applied once.
     */
    public void onListResultsReady(boolean append, Pagination pagination, int total) {
        // Check if we have a pending scroll position
        if(isViewAttached() && pendingScrollPosition != null && pendingScrollPosition >= 0 && pendingScrollPosition < view.getNumberOfResults()) {
            view.setPositionSelected(pendingScrollPosition, false);
            pendingScrollPosition = null;
        }
    }

    @Override
    public void load(Context context, boolean checkForNewResults) {

        if(!isViewAttached()) return;

        // Both the request and the loading indicator use the direction from getLoadDirection.
        view.requestMoreResults(getLoadDirection(checkForNewResults));
        view.setListLoading(getLoadDirection(checkForNewResults));
    }

    @Override
    public void refresh() {

        if(!isViewAttached()) return;

        view.notifyDataChanged();
    }

    /**
     * Overwrites any earlier pending position; it takes effect on the next onListResultsReady that
     * finds it in range.
     */
    public void setPendingScrollPosition(int scrollPosition) {
        this.pendingScrollPosition = scrollPosition;
    }

    public Context getContext() {
        return context;
    }

    public boolean isViewAttached() {
        // Requires both a non-null view and view.isAttached().
        return view != null && view.isAttached();
    }

    protected ApiRepository.RequestDirection getLoadDirection(boolean checkForNewResults) {
        return checkForNewResults ? ApiRepository.RequestDirection.PREVIOUS : ApiRepository.RequestDirection.PREVIOUS;
    }

    @Override
    public void onError(final List<ErrorModel> errors, final ApiRepository.RequestDirection direction) {

        if(!isViewAttached()) return;

        // The no-results state is posted only when the list is empty, using the first error or
        // null, so rows already shown stay visible.
        view.postOnListReady(new Runnable() {
            @Override
            public void run() {
                if(view.getNumberOfResults() == 0) {
                    view.setListNoResultsError(errors != null && errors.size() > 0 ? errors.get(0) : null);
                }
            }
        });
        // showListError is called directly rather than posted, and only when at least one error
        // exists; errors after the first are not shown.
        if(errors != null && errors.size() > 0) {
            view.showListError(errors.get(0), direction);
        }
    }

    protected LoaderManager getLoaderManager() {
        return loaderManager;
    }

    protected SimpleListViewContract getView() {
        return view;
    }

    /**
     * Replacing the view redirects later callbacks too, including those captured in onLoaded,
     * because they read this field when they run.
     */
    public void setView(SimpleListViewContract view) {
        this.view = view;
    }

    protected int getListLoaderId() {
        return listLoaderId;
    }

    /**
     * Notified from the posted runnable after a load that produced results, with that load's
     * append flag.
     */
    public interface OnListReadyCallback {
        void onListReady(boolean appending);
    }

}
