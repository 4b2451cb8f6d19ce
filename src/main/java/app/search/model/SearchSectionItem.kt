/*
 * Holds one data-layer search item, with equality and hashing over all five fields. The display is
 * compared through the field-wise equals that SearchDisplay defines.
 */
package app.search.model

import app.data.model.Destination
import app.data.model.OcularOnClickEvent
import app.result.Either

class SearchSectionItem(
    val id: String,
    val display: SearchDisplay,
    val destination: Destination,
    val syncDate: Long?,
    val ocularOnClickEvent: Either<OcularOnClickEvent, String>?
) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is SearchSectionItem -> false
            id != other.id -> false
            // Two displays with identical field values count as equal here even when they are
            // distinct instances, because SearchDisplay overrides equals.
            display != other.display -> false
            destination != other.destination -> false
            syncDate != other.syncDate -> false
            ocularOnClickEvent != other.ocularOnClickEvent -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + display.hashCode()
        result = 31 * result + destination.hashCode()
        // A null syncDate or ocularOnClickEvent hashes to 0 through Kotlin's nullable hashCode,
        // which keeps hashes consistent with equals.
        result = 31 * result + syncDate.hashCode()
        result = 31 * result + ocularOnClickEvent.hashCode()
        return result
    }

    override fun toString(): String =
        "SearchSectionItem(id=$id, display=$display, destination=$destination, syncDate=$syncDate, " +
                "ocularOnClickEvent=$ocularOnClickEvent)"
}
