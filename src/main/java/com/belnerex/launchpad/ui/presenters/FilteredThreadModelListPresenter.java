/*
 * Extends the thread-list presenter so that each load also drives the filter options of a view
 * that supports them. The same view object is held twice: once by the superclass and once here
 * under its narrower filtered type.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.belnerex.launchpad.core.interactors.contracts.PinnedThreadsInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.ThreadModelListInteractorContract;
import com.belnerex.launchpad.ui.views.contracts.FilteredThreadModelListViewContract;

public class FilteredThreadModelListPresenter extends ThreadModelListPresenter {

    /**
     * This is the same object as the view handed to the superclass. It is stored with the filtered
     * contract type so the filter-option calls need no cast.
     */
    private FilteredThreadModelListViewContract view4;

    public FilteredThreadModelListPresenter(
            LoaderManager manager,
            FilteredThreadModelListViewContract view,
            ThreadModelListInteractorContract threadListInteractor,
            PinnedThreadsInteractorContract pinnedThreadsInteractor,
            Context context,
            String identifier,
            int loaderId) {
        super(manager, view, threadListInteractor, pinnedThreadsInteractor, context, identifier, loaderId);

        this.view4 = view;
    }

    @Override
    public void load(Context context, boolean reset) {
        super.load(context, reset);

        // This runs after the superclass load has been started. Show and hide are called back to
        // back, so the filter options are left hidden once load returns.
        view4.showFilterOptions();
        view4.hideFilterOptions();
    }
}
