/*
 * Wraps the flat error list that ErrorListAdapter reads into a Validation.
 */
package com.belnerex.launchpad.core.rest.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.belnerex.launchpad.core.models.utility.Validation;

import java.lang.reflect.Type;

/** Reads the Validation of a response envelope: its errors (ErrorListAdapter). */
public class ValidationAdapter implements JsonDeserializer<Validation> {
    @Override
    public Validation deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        // Null JSON still yields a Validation with an empty list, so callers can iterate without a
        // null check.
        return new Validation(ErrorListAdapter.read(json));
    }
}
