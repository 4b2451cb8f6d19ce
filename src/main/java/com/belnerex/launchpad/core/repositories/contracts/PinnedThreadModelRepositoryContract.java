/*
 * Extends the thread repository with pinned threads: a filtered list load, a pinned key getter,
 * and a way to pin a thread by its key.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.Merchant;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.temporary.PinnedThreadModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.repositories.base.Repository;

public interface PinnedThreadModelRepositoryContract extends ThreadModelRepositoryContract {

    /**
     * Filters by user, type, topic, merchant and sort order, and delivers PinnedThreadModel items
     * through a model-list callback.
     */
    void loadPinnedThreads(Long userId, final ThreadType threadType, final ThreadTopic topic, final Merchant merchant, final SortOrder sortOrder, final Context context, final Boolean refreshCache, final Repository.LoadModelListCallback<PinnedThreadModel> callback);

    String getPinnedKey();

    /**
     * Takes a string key, not the numeric thread id used by the other thread methods.
     */
    void pinThread(String threadKey);

}
