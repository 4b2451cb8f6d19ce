/*
 * Fills a thread-type spinner, choosing at construction time whether to read thread types from
 * local storage or refresh them. The base ListSpinnerPresenter calls onDoneLoading, and this class
 * passes itself back as the callback for the interactor's results.
 */
package com.belnerex.launchpad.ui.presenters;

import com.belnerex.launchpad.core.interactors.contracts.ThreadTypeListInteractorContract;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.ui.presenters.base.ListSpinnerPresenter;
import com.belnerex.launchpad.ui.views.widgets.spinner.ThreadTypeSpinnerWidget;

public class SubmittableThreadTypeListPresenter extends ListSpinnerPresenter {
    ThreadTypeListInteractorContract interactor;
    boolean submittable;

    public SubmittableThreadTypeListPresenter(ThreadTypeSpinnerWidget listSpinner, ThreadTypeListInteractorContract interactor, boolean submittable, ThreadType initialSelection) {
        super(listSpinner, initialSelection, null);
        this.interactor = interactor;
        this.submittable = submittable;
    }

    /**
     * With submittable true the offline loader is used; otherwise the types are refreshed. The
     * swipe-refresh flag is passed on in both cases.
     */
    @Override
    public void onDoneLoading(boolean isSwipeRefresh) {
        // check for submittable preference
        if (submittable) {
            interactor.loadThreadTypesOffline(isSwipeRefresh, this);
        } else {
            interactor.refreshThreadTypes(isSwipeRefresh, this);
        }
    }
}
