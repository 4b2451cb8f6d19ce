/*
 * Converts dates between JSON and Date. Reading accepts a number or digit string as whole seconds,
 * or else normalises the fractional seconds and tries five text forms in turn. A form that reads
 * the whole text wins, then the first partial read, and otherwise it fails. Writing always gives
 * whole seconds.
 */
package com.belnerex.launchpad.core.rest.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Reads a date given as seconds since 1970 or as ISO 8601 text; writes seconds. */
public class DateAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {
    @Override
    public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) return null;
        JsonPrimitive value = json.getAsJsonPrimitive();
        // Seconds become milliseconds: 1500000000 gives 1500000000000.
        if (value.isNumber()) return new Date(value.getAsLong() * 1000L);
        String text = value.getAsString();
        // A digit string takes the same path, so "-60" is one minute before 1970.
        if (text.matches("-?\\d+")) return new Date(Long.parseLong(text) * 1000L);
        // The first replace appends "00" to any fraction and the second keeps three digits, so
        // ":05.1" becomes ":05.100" and ":05.123456" becomes ":05.123", fitting SSS.
        String normalized = text.replaceFirst("(:\\d{2}\\.\\d+)", "$100").replaceFirst("(:\\d{2}\\.\\d{3})\\d*", "$1");
        // A form that reads only the start of the text is kept as a last resort, as before.
        Date prefixDate = null;
        // Order matters: the longer forms come first so a fraction or zone is not left unread.
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // UTC only affects forms without a zone of their own: the literal 'Z' form and the
            // last two.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(normalized, position);
            // A parse that stops early leaves the index short of the length and is not taken here.
            if (date != null && position.getIndex() == normalized.length()) return date;
            if (prefixDate == null) prefixDate = date;
            // try the next form
        }
        if (prefixDate != null) return prefixDate;
        // Reached only when no form read even a prefix; the message carries the text before
        // normalising.
        throw new JsonParseException("Unreadable date: " + text);
    }

    @Override
    public JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
        // Integer division drops the milliseconds, so a read-then-write loses any fraction of a
        // second.
        return new JsonPrimitive(date.getTime() / 1000L);
    }
}
