package com.belnerex.launchpad.core.rest.adapters;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Reads a model field by field, under the API's naming (lower case with underscores, dates through
 * DateAdapter), with the adapters of its nested values; a subclass adds what its model needs.
 */
abstract class FieldAdapter<T> implements JsonDeserializer<T> {
    private static final Gson PLAIN = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Date.class, new DateAdapter())
            .create();

    @Override
    public T deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) return null;
        return PLAIN.fromJson(json, type);
    }
}
