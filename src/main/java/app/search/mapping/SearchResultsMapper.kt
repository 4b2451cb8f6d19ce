/*
 * Declares the conversion of search history rows, each paired with its destination aggregate, into
 * domain search section items.
 */
package app.search.mapping

import app.database.aggregates.DestinationEntityAndChildren
import app.database.aggregates.SearchHistoryItemEntityAndChildren
import app.result.Transformer
import app.search.model.SearchSectionItem

interface SearchResultsMapper :
    Transformer<List<Pair<SearchHistoryItemEntityAndChildren, DestinationEntityAndChildren>>, List<SearchSectionItem>>
