/*
 * Provides sort orders, either loaded asynchronously or looked up by name, flag or popularity.
 * Most calls take a pinnedMode switch.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;

public interface SortOrderRepositoryContract extends RepositoryContract<SortOrder> {

    /**
     * The callback is the raw LoadModelListCallback type, so its element type is unchecked, as in
     * loadAlternateSortOrders.
     */
    void loadSortOrders(boolean refreshCache, boolean pinnedMode, Repository.LoadModelListCallback loadDataCallback);

    void loadAlternateSortOrders(boolean refreshCache, boolean pinnedMode, Repository.LoadModelListCallback loadDataCallback);

    SortOrder getSortOrderByName(String name);

    SortOrder getSortOrderByFlag(boolean pinnedMode);

    SortOrder getAlternateSortOrder(boolean popular, boolean pinnedMode);

    SortOrder getDefaultSortOrder(boolean popular, boolean pinnedMode);

    String getSortOrderKey();

}
