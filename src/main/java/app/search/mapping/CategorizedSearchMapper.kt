/*
 * Declares the conversion from stored sections, each paired with item and destination aggregate
 * pairs, into domain search sections.
 */
package app.search.mapping

import app.database.aggregates.DestinationEntityAndChildren
import app.database.aggregates.SearchSectionItemEntityAndChildren
import app.result.Transformer
import app.search.model.SearchSection
import app.search.suggestion.model.SearchSectionEntity

interface CategorizedSearchMapper :
    Transformer<
            List<Pair<SearchSectionEntity, List<Pair<SearchSectionItemEntityAndChildren, DestinationEntityAndChildren>>>>,
            List<SearchSection>>
