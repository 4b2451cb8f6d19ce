/*
 * Feeds loaded models into a spinner widget and restores a selection once the data is there. A
 * pending item or pending position can be set before loading. onLoaded switches to the UI thread,
 * sets the models, notifies the ready callback, converts a pending item to its index and selects
 * it. Pending values are cleared after use so they apply to one load only.
 */
package com.belnerex.launchpad.ui.presenters.base;

import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.presenters.contracts.base.ListSpinnerPresenterContract;
import com.belnerex.launchpad.ui.views.widgets.spinner.base.ListSpinnerWidget;

import java.util.List;

import ollie.WorkStats;

public abstract class ListSpinnerPresenter<T extends Model> implements ListSpinnerPresenterContract<T> {

    protected ListSpinnerWidget spinner;
    /**
     * Item to select after the next load; it is turned into an index once the models are in the
     * spinner, then cleared.
     */
    T pendingItem;
    Integer pendingPosition;
    protected OnListReadyCallback readyCallback;

    public interface OnListReadyCallback {
        void onReady(boolean hasMore);
    }

    public ListSpinnerPresenter(ListSpinnerWidget spinner, T pendingItem, OnListReadyCallback callback) {
        this.spinner = spinner;
        this.pendingItem = pendingItem;
        this.readyCallback = callback;
    }

    public void setPendingItem(T pendingItem) {
        this.pendingItem = pendingItem;
    }

    public abstract void onDoneLoading(boolean hasMore);

    @Override
    public void onError(List errors) {

    }

    @Override
    public void onLoaded(List<T> models, WorkStats<T> stats, List<ErrorModel> errors, boolean hasMore) {
        // Results are dropped when there is no spinner or its context is unavailable.
        if (spinner != null && spinner.isContextAvailable()) {
            spinner.runOnUi(new Runnable() {
                @Override
                public void run() {
                    spinner.setModels(models);

                    // The callback runs before the selection, so it sees the new models but not
                    // the restored position.
                    if (readyCallback != null)
                        readyCallback.onReady(hasMore);

                    // A pending item overrides any pending position, because its index replaces
                    // pendingPosition.
                    if (pendingItem != null) {
                        int newPendingIndex = spinner.indexOfModel(pendingItem);
                        setPendingPosition(newPendingIndex);
                        pendingItem = null;
                    }

                    // A negative value is skipped and stays in pendingPosition; a position that is
                    // selected is cleared so it applies once.
                    if (pendingPosition != null && pendingPosition >= 0) {
                        spinner.selectPosition(pendingPosition, false);
                        pendingPosition = null;
                    }
                }
            });
        }
    }

    public void setPendingPosition(Integer position) {
        this.pendingPosition = position;
    }
}
