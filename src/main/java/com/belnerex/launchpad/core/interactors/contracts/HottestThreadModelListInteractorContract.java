/*
 * Generic contract loading the hottest threads of type T, any subtype of ThreadModel, given a
 * period, thread type, topic and merchant id, and handing them to a loader callback typed to T.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.repositories.base.Repository;

public interface HottestThreadModelListInteractorContract<T extends ThreadModel> {

    void loadHottestThreads(Integer period, ThreadType threadType, ThreadTopic threadTopic, Long merchantId, Context context, Boolean force, Repository.CreateLoaderCallback<T> callback);

}
