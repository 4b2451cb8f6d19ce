/*
 * Declares the reduction of domain search sections to their stored section rows.
 */
package app.search.mapping

import app.result.Transformer
import app.search.model.SearchSection
import app.search.suggestion.model.SearchSectionEntity

interface CategoryDisplayListMapper : Transformer<List<SearchSection>, List<SearchSectionEntity>>
