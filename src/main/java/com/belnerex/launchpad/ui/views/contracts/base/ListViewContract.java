/*
 * Extends the simple list contract with header and footer counts, a list refresh, and calls that
 * show or hide child loading indicators for a request direction and a set of ids.
 */
package com.belnerex.launchpad.ui.views.contracts.base;

import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.ui.util.ChildrenLoadingManager;

public interface ListViewContract extends SimpleListViewContract {

    int getHeaderCount();
    int getFooterCount();

    void refreshList();

    void showChildrenLoading(ApiRepository.RequestDirection direction,
                             ChildrenLoadingManager.ChildrenLoadingIds ids);

    void hideChildrenLoading(ApiRepository.RequestDirection direction,
                             ChildrenLoadingManager.ChildrenLoadingIds ids);
}
