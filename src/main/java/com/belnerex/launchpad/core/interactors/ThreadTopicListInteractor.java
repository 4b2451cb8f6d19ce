/*
 * Loads thread topics from the topic repository in two forms that take the same four options. One
 * form delivers through a CreateLoaderCallback and the other through a LoadModelListCallback, and
 * every flag reaches the repository in its original order.
 */
package com.belnerex.launchpad.core.interactors;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.ThreadTopicListInteractorContract;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.repositories.base.Repository;

public class ThreadTopicListInteractor implements ThreadTopicListInteractorContract {
    /**
     * useTypeCategory, isOfflineRequest and forceCache are forwarded without defaults or checks.
     */
    @Override
    public void loadThreadTopics(boolean useTypeCategory,
                                 Context context,
                                 boolean isOfflineRequest,
                                 boolean forceCache,
                                 Repository.CreateLoaderCallback<ThreadTopic> callback) {
        CoreController.getThreadTopicRepository().loadThreadTopics(
                useTypeCategory, context, isOfflineRequest,
                forceCache, callback
        );
    }

    /**
     * Takes the same inputs as loadThreadTopics; only the callback kind and the repository method
     * differ.
     */
    @Override
    public void loadThreadTopicList(boolean useTypeCategory,
                                    Context context,
                                    boolean isOfflineRequest,
                                    boolean forceCache,
                                    Repository.LoadModelListCallback<ThreadTopic> callback) {
        CoreController.getThreadTopicRepository().loadThreadTopicList(
                useTypeCategory, context, isOfflineRequest,
                forceCache, callback
        );
    }
}
