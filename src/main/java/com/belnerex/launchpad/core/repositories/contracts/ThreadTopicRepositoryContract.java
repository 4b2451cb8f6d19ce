/*
 * Manages thread topics. Topics are loaded asynchronously through either a loader callback or a
 * list callback, looked up synchronously as selected, default or named topics, and the stored set
 * can be cleared or refreshed.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;

import java.util.List;

public interface ThreadTopicRepositoryContract extends RepositoryContract<ThreadTopic> {

    /**
     * installDefaults and useDefaults are separate flags, and results come through a
     * CreateLoaderCallback.
     */
    void loadThreadTopics(boolean installDefaults, Context context, boolean refreshCache, boolean useDefaults, Repository.CreateLoaderCallback<ThreadTopic> model2LoaderCallback);

    void loadThreadTopicList(boolean refreshCache, Context context, boolean pinnedMode, boolean includePrivate, Repository.LoadModelListCallback<ThreadTopic> loadDataCallback);

    ThreadTopic getThreadTopicByName(String name);

    /**
     * The selected and default lookups both need a Context, unlike the lookup by name.
     */
    ThreadTopic getSelectedThreadTopic(Context context);

    ThreadTopic getDefaultThreadTopic(Context context);

    List<ThreadTopic> getThreadTopics();

    void clearThreadTopics();

    void refreshThreadTopics();

    boolean hasThreadTopics();

    String getThreadTopicKey();

}
