/*
 * Declares the mapping from optional search criteria plus domain sections to stored
 * section-to-item join rows.
 */
package app.search.mapping

import app.result.Transformer
import app.search.model.SearchSection
import app.search.suggestion.model.SearchSectionAndSectionItemJoinEntity
import app.search2.SearchCriteria

interface TopDisplayItemMapper :
    Transformer<Pair<SearchCriteria?, List<SearchSection>>, List<SearchSectionAndSectionItemJoinEntity>>
