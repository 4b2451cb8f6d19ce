package com.belnerex.launchpad.core.rest.callbacks;

import com.belnerex.launchpad.core.rest.TaggedCallbackManager;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * An EnvelopeCallback tagged with its endpoint: registered with the TaggedCallbackManager, a newer
 * request to the same endpoint cancels it, and a cancelled callback drops its response.
 */
public abstract class EndpointCallback<E, T> extends EnvelopeCallback<E, T> implements TaggedCallbackManager.TaggedCallback<E> {
    private final String tag;
    private boolean cancelled;

    public EndpointCallback(String tag) {this.tag = tag;}

    @Override public void cancel() {cancelled = true;}

    @Override public String getTag() {return tag;}

    @Override
    public void success(E envelope, Response response) {
        if (!cancelled) super.success(envelope, response);
    }

    @Override
    public void failure(RetrofitError error) {
        if (!cancelled) super.failure(error);
    }
}
