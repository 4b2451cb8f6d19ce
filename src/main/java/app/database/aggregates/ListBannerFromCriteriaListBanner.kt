/*
 * Room row shape that pairs a criteria list banner link with its banner entity; both are embedded
 * without a prefix and read from one row.
 */
package app.database.aggregates

import androidx.room.Embedded
import app.search.suggestion.model.BannerEntity
import app.search.suggestion.model.CriteriaListBannerEntity

data class ListBannerFromCriteriaListBanner(
        @Embedded
        val criteriaListBanner: CriteriaListBannerEntity,
        @Embedded
        val banner: BannerEntity
)
