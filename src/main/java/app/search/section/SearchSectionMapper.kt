/*
 * Contract for mapping a search suggestion section to its header display model.
 */
package app.search.section

import app.result.Mapper
import app.search.adapter.model.SectionDisplayModel
import app.search2.SearchSuggestionSection

interface SearchSectionMapper : Mapper<SearchSuggestionSection, SectionDisplayModel>
