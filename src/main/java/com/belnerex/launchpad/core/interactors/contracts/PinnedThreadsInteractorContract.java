/*
 * Contract with one operation that loads PinnedThreadModel items as a single List through a data
 * callback rather than a loader.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.Merchant;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.temporary.PinnedThreadModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.List;

public interface PinnedThreadsInteractorContract {

    /**
     * Takes a thread id, type, topic, Merchant and SortOrder as the context for the pinned list;
     * force is a primitive, so it cannot be null.
     */
    void loadPinnedThreads(Long threadId, ThreadType threadType, ThreadTopic threadTopic, Merchant merchant, SortOrder sortOrder, Context context, boolean force, Repository.LoadDataCallback<List<PinnedThreadModel>> callback);

}
