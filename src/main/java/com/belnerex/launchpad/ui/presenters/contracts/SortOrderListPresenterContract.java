/*
 * Spinner list presenter contract for SortOrder models that adds setters for ascending order and
 * for including replies and archived items.
 */
package com.belnerex.launchpad.ui.presenters.contracts;

import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.ui.presenters.contracts.base.ListSpinnerPresenterContract;

public interface SortOrderListPresenterContract extends ListSpinnerPresenterContract<SortOrder> {

    void setAscending(boolean ascending);
    void setIncludeReplies(boolean includeReplies);
    void setIncludeArchived(boolean includeArchived);
}
