/*
 * Paginated ThreadModel list contract that adds sorting and filtering by type and topic, plus
 * getters for the current sort order and filters.
 */
package com.belnerex.launchpad.ui.presenters.contracts;

import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.ui.presenters.contracts.base.PaginatedListPresenterContract;

public interface ThreadModelListPresenterContract extends PaginatedListPresenterContract<ThreadModel> {
    /**
     * Each of these changes takes a load flag alongside the new criterion.
     */
    void sortThreads(SortOrder sortOrder, boolean descending, boolean load);
    void filterByType(ThreadType threadType, boolean load);
    void filterByTopic(ThreadTopic threadTopic, boolean load);

    ThreadType getFilterType();
    ThreadTopic getFilterTopic();
    SortOrder getSortOrder();
}
