/*
 * Declares the mapping from optional search criteria plus domain sections to stored section list
 * rows.
 */
package app.search.mapping

import app.result.Transformer
import app.search.model.SearchSection
import app.search.suggestion.model.SearchListEntity
import app.search2.SearchCriteria

interface TopDisplayCategoryMapper :
    Transformer<Pair<SearchCriteria?, List<SearchSection>>, List<SearchListEntity>>
