/*
 * Extends the storage contract with subscription handling. It covers submitting or unsubscribing a
 * model (by instance or id), paged loading of subscriptions, reconciling a received list, and
 * toggling the subscribed state. Results come back asynchronously through callbacks typed to the
 * subtype S.
 */
package com.belnerex.launchpad.core.repositories.contracts.base;

import android.content.Context;

import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.ArrayList;

public interface SubscribeableRepositoryContract<T extends Model, S extends T> extends RepositoryContract<T> {

    /**
     * Takes the broader type T, but the callback receives the narrower S.
     */
    void submit(T model, Repository.SubmitModelCallback<S> submitLoader);

    void submitById(long id, Repository.SubmitModelCallback<S> submitLoader);

    void loadSubscriptions(ApiRepository.RequestDirection direction, Cursor cursor, Context context, Boolean withSideloaded, Repository.CreateLoaderCallback<S> result);

    /**
     * The expect404 flag and the received list are passed together to update the stored
     * subscriptions.
     */
    void updateSubscriptions(boolean expect404, ArrayList<S> received);

    void setSubscribed(boolean subscribe);

    void unsubscribe(S model, Repository.SubmitModelCallback<S> submitLoader);

    void unsubscribeById(long id, Repository.SubmitModelCallback<S> submitLoader);
}
