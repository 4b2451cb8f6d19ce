package app.domain.model

import java.io.Serializable
import org.json.JSONObject

/**
 * The JSON is kept as a String, so serialization only has to handle a String. The callers build it
 * from a JSON text and an optional second part, which they all leave null.
 */
class JsonPayload @JvmOverloads constructor(val json: String, val secondPart: String? = null): Serializable {

    class Builder {

        private val jsonObject = JSONObject()

        fun put(key: String, value: Any): Builder =
            apply { jsonObject.put(key, value) }

        /**
         * putOpt adds no entry when the key or the value is null.
         */
        fun putOpt(key: String, value: Any?): Builder =
            apply { jsonObject.putOpt(key, value) }

        /**
         * Each build takes a snapshot of the text, so later puts leave earlier payloads unchanged.
         */
        fun build(): JsonPayload =
            JsonPayload(jsonObject.toString())

    }

}
