/*
 * Turns the errors part of a response into a flat list of ErrorModel, each with a field, message
 * and identifier. read accepts null, an array, an object or a single value. add recurses through
 * nested arrays, carrying the field name down.
 */
package com.belnerex.launchpad.core.rest.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belnerex.launchpad.core.models.utility.ErrorModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads a list of errors given as an array (of texts, or of objects with field, message and
 * identifier) or as an object from field name to message(s).
 */
class ErrorListAdapter {
    static List<ErrorModel> read(JsonElement json) {
        List<ErrorModel> errors = new ArrayList<>();
        // Null or JSON null gives an empty list, never null.
        if (json == null || json.isJsonNull()) return errors;
        // Unwraps one "errors" key, so {"errors": [...]} and a bare array read alike.
        if (json.isJsonObject() && json.getAsJsonObject().has("errors")) json = json.getAsJsonObject().get("errors");
        if (json.isJsonArray()) {
            for (JsonElement item : json.getAsJsonArray()) add(errors, null, item);
        } else if (json.isJsonObject()) {
            // Each key becomes the field: {"email": ["taken", "too long"]} gives two errors with
            // field email.
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) add(errors, entry.getKey(), entry.getValue());
        } else add(errors, null, json);
        return errors;
    }

    private static void add(List<ErrorModel> errors, String field, JsonElement item) {
        if (item == null || item.isJsonNull()) return;
        if (item.isJsonArray()) {
            for (JsonElement each : (JsonArray) item) add(errors, field, each);
        } else if (item.isJsonObject()) {
            JsonObject object = item.getAsJsonObject();
            // An object's own "field" overrides the key it sat under; a missing message or
            // identifier stays null.
            errors.add(new ErrorModel(text(object, "field", field), text(object, "message", null), text(object, "identifier", null)));
        } else errors.add(new ErrorModel(field, item.getAsString(), null));
    }

    private static String text(JsonObject object, String key, String fallback) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? fallback : value.getAsString();
    }
}
