/*
 * Declares the conversion of domain search sections into stored section item rows.
 */
package app.search.mapping

import app.result.Transformer
import app.search.model.SearchSection
import app.search.suggestion.model.SearchSectionItemEntity

interface DestinationItemListMapper : Transformer<List<SearchSection>, List<SearchSectionItemEntity>>
