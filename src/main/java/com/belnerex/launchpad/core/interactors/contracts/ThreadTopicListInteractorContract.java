/*
 * Contract for thread topics. Both operations take the same force, forceRemote and userSelectable
 * flags; one returns results through a loader-creating callback, the other as a model list.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.repositories.base.Repository;

public interface ThreadTopicListInteractorContract {

    void loadThreadTopics(boolean force, Context context, boolean forceRemote, boolean userSelectable, Repository.CreateLoaderCallback<ThreadTopic> callback);

    void loadThreadTopicList(boolean force, Context context, boolean forceRemote, boolean userSelectable, Repository.LoadModelListCallback<ThreadTopic> callback);

}
