package com.belnerex.launchpad.core.rest.callbacks;

import com.belnerex.launchpad.core.rest.TaggedCallbackManager;

import retrofit.RetrofitError;
import retrofit.client.Response;

/** A WorkCallback tagged with its endpoint, like EndpointCallback. */
public abstract class TrackedWorkCallback<E, T> extends WorkCallback<E, T> implements TaggedCallbackManager.TaggedCallback<E> {
    private final String tag;
    private boolean cancelled;

    public TrackedWorkCallback(String tag) {this.tag = tag;}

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
