/*
 * Turns each pre-cached URL of a destination into a DestinationUrl row that shares the destination
 * hash. A null URL list gives null, not an empty list.
 */
package app.search.section.converter

import app.data.model.Destination2
import app.search.suggestion.model.DestinationUrl

class DestinationUrlListMapperImpl : DestinationUrlListMapper {
    override fun apply(input: Destination2): List<DestinationUrl>? = input.preCachedUrls?.map { destinationUrl ->
        DestinationUrl().apply {
            hash = input.hash
            url = destinationUrl
            // The clock fallback is read once per element, so rows in one list can differ by
            // milliseconds.
            syncDate = input.syncDate ?: System.currentTimeMillis()
        }
    }
}
