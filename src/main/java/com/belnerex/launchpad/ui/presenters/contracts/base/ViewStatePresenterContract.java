package com.belnerex.launchpad.ui.presenters.contracts.base;

import com.belnerex.launchpad.core.models.utility.ViewState;

/*
* This is the base contract for all view state presenters.
 */
public interface ViewStatePresenterContract {
    /**
     * The presenters in this package reuse a stored state when there is one and create one
     * otherwise, so they never return null.
     */
    ViewState obtainViewState(boolean fromStack);
    void applyViewState(ViewState state);
    void onViewStateChanged(ViewState state);
    void onViewStateRestored(ViewState state);
    void onViewStateDestroyed(ViewState state);

    ViewState getViewState();
}
