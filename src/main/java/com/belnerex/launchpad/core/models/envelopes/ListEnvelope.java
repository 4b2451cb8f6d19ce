/*
 * Wraps a list payload, which Gson reads from the JSON "data" key, on top of the base envelope's
 * validation and messages.
 */
package com.belnerex.launchpad.core.models.envelopes;

import com.google.gson.annotations.SerializedName;
import com.belnerex.launchpad.core.models.envelopes.base.Envelope;

import java.util.ArrayList;
import java.util.List;

public class ListEnvelope<T> extends Envelope {
    @SerializedName(value = "data") List<T> elements;

    /**
     * A new envelope starts with an empty list, so getElements gives an empty list rather than
     * null.
     */
    public ListEnvelope() {
        elements = new ArrayList<>();
    }

    public List<T> getElements() {
        return elements;
    }

    @Override
    public String toString() {
        return super.toString()
                + "ListEnvelope{"
                + "elements=" + elements
                + '}';
    }
}
