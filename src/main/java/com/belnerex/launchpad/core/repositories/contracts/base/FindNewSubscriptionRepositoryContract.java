/*
 * Declares how a repository searches for new subscriptions of model type T. Results arrive through
 * the loader callback, and paging uses a direction and a cursor.
 */
package com.belnerex.launchpad.core.repositories.contracts.base;

import android.content.Context;

import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

public interface FindNewSubscriptionRepositoryContract<T extends Model> {

    /**
     * The query is passed along with the paging state. The Context and the autoLoad flag are
     * handed to the implementation, which reports back through the loader callback.
     */
    void findNewSubscriptions(String query,
                              ApiRepository.RequestDirection direction, Cursor cursor,
                              Context context, Boolean autoLoad,
                              Repository.CreateLoaderCallback<T> loader);
}
