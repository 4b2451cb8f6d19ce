/*
 * Declares the mapping from a SearchSection to a titled suggestion section.
 */
package app.search.mapper

import app.result.Mapper
import app.search.model.SearchSection
import app.search2.SearchSuggestionSection

interface SectionMapper : Mapper<SearchSection, SearchSuggestionSection.TitledSuggestionSection>
