/*
 * Stores view states, fetched by key or grouped by view tag, where one tag can hold several states
 * and has a latest one.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import com.belnerex.launchpad.core.models.utility.ViewState;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;

import java.util.List;

public interface ViewStateRepositoryContract extends RepositoryContract<ViewState> {

    ViewState getViewState(String viewStateKey);

    ViewState getLatestViewState(String viewTag);

    List<ViewState> getViewStates(String viewTag);

    void clearViewState(String viewTag);

}
