/*
 * Carries one payload object under the JSON "data" key, alongside the base envelope's validation
 * and messages.
 */
package com.belnerex.launchpad.core.models.envelopes;

import com.google.gson.annotations.SerializedName;
import com.belnerex.launchpad.core.models.envelopes.base.Envelope;

public class SingleElementEnvelope<T> extends Envelope {

    /**
     * Unlike the list envelope's field, nothing initialises this, so it can be null.
     */
    @SerializedName(value = "data") T element;

    public T getElement() {
        return element;
    }

    @Override
    public String toString() {
        return super.toString()
                + "SingleElementEnvelope{" +
                "element=" + element +
                '}';
    }
}
