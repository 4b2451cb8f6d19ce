/*
 * Declares the conversion of a stored SearchDisplayEntity back into a SearchDisplay.
 */
package app.search.section.converter

import app.result.Mapper
import app.search.model.SearchDisplay
import app.search.suggestion.model.SearchDisplayEntity

interface SearchSectionMapper : Mapper<SearchDisplayEntity, SearchDisplay>
