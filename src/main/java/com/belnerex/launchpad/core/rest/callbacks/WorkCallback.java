/*
 * Renames the two success steps of EnvelopeCallback to doWork and onComplete. Failures still go
 * through onFailure, onError and onLikersError.
 */
package com.belnerex.launchpad.core.rest.callbacks;

import ollie.WorkStats;
import retrofit.client.Response;

/** An EnvelopeCallback whose steps are written doWork (store the response) and onComplete. */
public abstract class WorkCallback<E, T> extends EnvelopeCallback<E, T> {
    @Override
    public WorkStats<T> processResponse(E envelope, Response response) {return doWork(envelope, response);}

    @Override
    public void onSuccess(WorkStats<T> stats, E envelope, Response response) {onComplete(stats, envelope, response);}

    public abstract WorkStats<T> doWork(E envelope, Response response);

    public abstract void onComplete(WorkStats<T> stats, E envelope, Response response);
}
