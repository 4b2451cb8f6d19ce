/*
 * Adds a per-user thread load to the thread repository, returning UserThreadModel items.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.Merchant;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.temporary.UserThreadModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

public interface UserThreadModelRepositoryContract extends ThreadModelRepositoryContract {

    /**
     * Takes the same parameters in the same order as loadThreads, but the loader callback is typed
     * to UserThreadModel. Cursor here is the pagination type, imported directly.
     */
    void loadUserThreads(ThreadType type, ThreadTopic topic, Merchant merchant, User user, SortOrder sortOrder, Boolean compactSummary, Boolean refreshCache, ApiRepository.RequestDirection direction, Cursor cursor, final Context context, final Boolean refreshFiltersCache, final Repository.CreateLoaderCallback<UserThreadModel> loadThreadsCallback);

}
