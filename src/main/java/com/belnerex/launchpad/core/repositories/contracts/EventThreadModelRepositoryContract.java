/*
 * Extends the thread model contract with two event-scoped loads that both report through
 * CreateLoaderCallback: a limited list of hottest threads and a cursor-paged, sortable list.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.temporary.EventThreadModel;
import com.belnerex.launchpad.core.models.temporary.HottestEventThreadModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

public interface EventThreadModelRepositoryContract extends ThreadModelRepositoryContract {
    /**
     * Filters by type and topic; includeComments, loadLocal and showLoadingIndicator are boxed
     * Booleans, so null may be passed.
     */
    void loadHottestEventThreads(long eventId, Integer limit, ThreadType type, ThreadTopic topic, Boolean includeComments, Boolean loadLocal, Context context, Boolean showLoadingIndicator, Repository.CreateLoaderCallback<HottestEventThreadModel> callback);

    /**
     * Unlike the hottest load, paging here uses a direction and a cursor, and ordering uses a
     * SortOrder.
     */
    void loadEventThreads(long eventId, ThreadType type, ThreadTopic topic, SortOrder sortOrder, Boolean includeComments, Boolean loadLocal, ApiRepository.RequestDirection direction, Cursor cursor, Context context, Boolean refresh, Repository.CreateLoaderCallback<EventThreadModel> callback);
}
