/*
 * Pairs a search section item with its search display; Room reads both from one query row through
 * unprefixed embedding.
 */
package app.database.aggregates

import androidx.room.Embedded
import app.search.suggestion.model.SearchDisplayEntity
import app.search.suggestion.model.SearchSectionItemEntity

data class SearchSectionItemEntityAndChildren(
        @Embedded
        val searchSectionItemEntity: SearchSectionItemEntity,
        @Embedded
        val searchDisplayEntity: SearchDisplayEntity
)
