/*
 * Renames the two success steps to doWork and onComplete on top of an EndpointCallback. A
 * cancelled callback runs neither step, and failures still go through onFailure.
 */
package com.belnerex.launchpad.core.rest.callbacks;

import ollie.WorkStats;
import retrofit.client.Response;

/** An EndpointCallback whose steps are written doWork and onComplete, as WorkCallback's are. */
public abstract class TrackedWorkCallback<E, T> extends EndpointCallback<E, T> {
    public TrackedWorkCallback(String tag) {super(tag);}

    /**
     * Skips the parse-to-buildLikersStats chain, so overriding those names here has no effect.
     */
    @Override
    public WorkStats<T> processResponse(E envelope, Response response) {return doWork(envelope, response);}

    /**
     * Skips onSaved and the steps after it; doWork's result arrives here unchanged.
     */
    @Override
    public void onSuccess(WorkStats<T> stats, E envelope, Response response) {onComplete(stats, envelope, response);}

    public abstract WorkStats<T> doWork(E envelope, Response response);

    public abstract void onComplete(WorkStats<T> stats, E envelope, Response response);
}
