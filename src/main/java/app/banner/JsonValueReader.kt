package app.banner

import android.util.JsonReader
import android.util.JsonToken
import org.json.JSONArray
import org.json.JSONObject

/**
 * Copies values from a streaming JsonReader into org.json arrays and objects, recursing into
 * nested arrays and objects.
 */
class JsonValueReader {

    fun readArray(jsonReader: JsonReader): JSONArray {

        val jsonArray = JSONArray()

        jsonReader.beginArray()

        while (jsonReader.hasNext()) {

            when (jsonReader.peek()) {

                JsonToken.BEGIN_ARRAY -> {
                    jsonArray.put(readArray(jsonReader))
                }

                JsonToken.BEGIN_OBJECT -> {
                    jsonArray.put(readObject(jsonReader))
                }

                JsonToken.STRING -> {
                    jsonArray.put(jsonReader.nextString())
                }

                // Numbers are read as longs, so a fraction such as 1.5, or a value outside long
                // range, makes nextLong throw NumberFormatException.
                JsonToken.NUMBER -> {
                    jsonArray.put(jsonReader.nextLong())
                }

                JsonToken.BOOLEAN -> {
                    jsonArray.put(jsonReader.nextBoolean())
                }

                else -> {
                    // Nulls and any other tokens are skipped, so a null entry disappears from the
                    // array instead of being stored as JSONObject.NULL.
                    jsonReader.skipValue()
                }
            }
        }

        jsonReader.endArray()

        return jsonArray
    }

    fun readObject(jsonReader: JsonReader): JSONObject {

        val jsonObject = JSONObject()

        jsonReader.beginObject()

        while (jsonReader.hasNext()) {

            // The name must be consumed before peek() can report the type of the value.
            val name = jsonReader.nextName()

            when (jsonReader.peek()) {

                JsonToken.BEGIN_ARRAY -> {
                    jsonObject.put(name, readArray(jsonReader))
                }

                JsonToken.BEGIN_OBJECT -> {
                    jsonObject.put(name, readObject(jsonReader))
                }

                JsonToken.STRING -> {
                    jsonObject.put(name, jsonReader.nextString())
                }

                JsonToken.NUMBER -> {
                    jsonObject.put(name, jsonReader.nextLong())
                }

                JsonToken.BOOLEAN -> {
                    jsonObject.put(name, jsonReader.nextBoolean())
                }

                else -> {
                    // A field with a null value is left out of the object entirely.
                    jsonReader.skipValue()
                }
            }
        }

        jsonReader.endObject()

        return jsonObject
    }

}
