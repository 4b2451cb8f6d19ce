/*
 * Contract whose load and refresh operations take the same force and refresh flags and an untyped
 * model-list callback.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import com.belnerex.launchpad.core.repositories.base.Repository;

public interface SortOrderInteractorContract {

    void loadSortOrders(boolean force, boolean refresh, Repository.LoadModelListCallback loadCallback);

    void refreshSortOrders(boolean force, boolean refresh, Repository.LoadModelListCallback loadCallback);

}
