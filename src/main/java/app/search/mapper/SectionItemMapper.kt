/*
 * Declares the mapping from a data-layer search item to the search2 item type.
 */
package app.search.mapper

import app.result.Mapper
import app.search.model.SearchSectionItem
import app.search2.SearchSectionItem as SearchSectionItem2

interface SectionItemMapper : Mapper<SearchSectionItem, SearchSectionItem2>
