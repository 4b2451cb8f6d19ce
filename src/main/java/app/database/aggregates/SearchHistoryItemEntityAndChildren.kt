/*
 * Pairs a search history item with its search display; Room reads both from one query row through
 * unprefixed embedding.
 */
package app.database.aggregates

import androidx.room.Embedded
import app.search.suggestion.model.SearchDisplayEntity
import app.search.suggestion.model.SearchHistoryItemEntity

data class SearchHistoryItemEntityAndChildren(
        @Embedded
        val searchHistoryItemEntity: SearchHistoryItemEntity,
        @Embedded
        val searchDisplayEntity: SearchDisplayEntity
)
