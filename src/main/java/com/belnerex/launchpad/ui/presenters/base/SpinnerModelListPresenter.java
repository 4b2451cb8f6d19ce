/*
 * Adapts the list presenter to a spinner: a model chosen before loading is turned into a pending
 * scroll position through the widget's indexOfModel when results arrive, and the base class then
 * selects it if the index is in range.
 */
package com.belnerex.launchpad.ui.presenters.base;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.utility.pagination.Pagination;
import com.belnerex.launchpad.ui.views.widgets.spinner.base.SpinnerWidget;

public abstract class SpinnerModelListPresenter<T extends Model> extends SimpleListPresenter<T> {

    /**
     * Consumed on the first results-ready after it is set, then cleared.
     */
    T selectedModel;

    public SpinnerModelListPresenter(SpinnerWidget<T> view, int listLoaderId, LoaderManager loaderManager, Context context, T selectedModel, OnListReadyCallback readyCallback) {
        super(view, listLoaderId, loaderManager, context, null, readyCallback);
        this.view = view;
        this.selectedModel = selectedModel;
    }

    @Override
    public void onListResultsReady(boolean append, Pagination pagination, int total) {

        if(selectedModel != null) {
            // getView is cast to SpinnerWidget, so the view must still be one here; a negative
            // index fails the base range check and is not selected.
            setPendingScrollPosition(((SpinnerWidget<T>) getView()).indexOfModel(selectedModel));
            selectedModel = null;
        }

        super.onListResultsReady(append, pagination, total);
    }

    public void setSelectedModel(T selectedModel) {
        this.selectedModel = selectedModel;
    }
}
