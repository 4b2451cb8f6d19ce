/*
 * Tracks pending tagged callbacks so that registering a new callback cancels any earlier one
 * carrying an equal tag. The callback list is the only state, and addCallback is the only method
 * that changes it.
 */
package com.belnerex.launchpad.core.rest;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;

public class TaggedCallbackManager {

    public interface TaggedCallback<T> extends Callback<T> {
        void cancel();

        String getTag();
    }

    List<TaggedCallback> callbacks;

    public TaggedCallbackManager() {
        this.callbacks = new ArrayList<>();
    }

    /**
     * The first existing callback with an equal tag is cancelled and its slot is replaced by the
     * new one, keeping its position. Later matches are cancelled and removed. If nothing matches,
     * the new callback is appended.
     */
    public void addCallback(TaggedCallback newCallback) {
        boolean added = false;
        for (int n = 0; n < this.callbacks.size(); n++) {
            TaggedCallback callback = this.callbacks.get(n);
            if (callback.getTag().equals(newCallback.getTag())) {
                callback.cancel();
                if (!added) {
                    this.callbacks.set(n, newCallback);
                    added = true;
                } else {
                    this.callbacks.remove(n);
                }
            }

        }

        if (!added) {
            this.callbacks.add(newCallback);
        }

    }
}
