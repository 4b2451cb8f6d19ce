/*
 * Contract for thread lists: loading a page for a given type, topic, merchant, user, event and
 * sort order, refreshing a type and topic list, and saving a batch of threads back under a type
 * and topic.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.EventModel;
import com.belnerex.launchpad.core.models.Merchant;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.List;

public interface ThreadModelListInteractorContract {

    /**
     * The callback accepts any ThreadModel subtype through a wildcard; force is a boxed Boolean
     * and may be null, and direction with paginationCursor selects the page.
     */
    void loadThreadModelList(ThreadType threadType, ThreadTopic threadTopic, Merchant merchant, User user, EventModel event, SortOrder sortOrder, ApiRepository.RequestDirection direction, Cursor paginationCursor, Context context, Boolean force, Repository.CreateLoaderCallback<? extends ThreadModel> callback);

    /**
     * Refreshes the list for a type and topic, with isHottest passed as a primitive flag.
     */
    void refreshThreads(ThreadType threadType, ThreadTopic threadTopic, boolean isHottest);

    /**
     * Saves the given threads under a type and topic, with the refresh flag passed along with the
     * batch.
     */
    void saveThreads(List<? extends ThreadModel> threadModels, ThreadType threadType, ThreadTopic threadTopic, boolean refresh);
}
