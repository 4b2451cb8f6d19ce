/*
 * Declares event storage: a callback load of events whose refresh flag is a boxed Boolean, and a
 * synchronous lookup that returns a list of events for an id.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.EventModel;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;

import java.util.List;

public interface EventModelRepositoryContract extends RepositoryContract<EventModel> {
    void loadEvents(Context context, Boolean refresh, Repository.LoadModelListCallback<EventModel> callback);
    List<EventModel> findByEventId(long id);
}
