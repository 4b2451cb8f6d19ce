/*
 * Wraps the flat error list that ErrorListAdapter reads into a Messages.
 */
package com.belnerex.launchpad.core.rest.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.belnerex.launchpad.core.models.utility.Messages;

import java.lang.reflect.Type;

/** Reads the Messages of a response envelope: its errors (ErrorListAdapter). */
public class MessagesAdapter implements JsonDeserializer<Messages> {
    @Override
    public Messages deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        // Null JSON still yields a Messages with an empty list, so getErrors is never null here.
        return new Messages(ErrorListAdapter.read(json));
    }
}
