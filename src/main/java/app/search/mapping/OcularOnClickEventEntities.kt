package app.search.mapping

import app.data.model.OcularOnClickEvent
import app.result.Either
import app.search.suggestion.model.OcularOnClickEventEntity

/**
 * The stored row of an item's click event: a full event (left) keeps its name and data; a hash of
 * one already stored (right) names only that row.
 */
fun Either<OcularOnClickEvent, String>.toEntity(): OcularOnClickEventEntity = when (this) {
    is Either.Left -> OcularOnClickEventEntity(value.hash, value.eventName, value.eventData)
    is Either.Right -> OcularOnClickEventEntity(value, "", "")
}
