/*
 * Declares the extraction of display entities from domain search sections.
 */
package app.search.mapping

import app.result.Transformer
import app.search.model.SearchSection
import app.search.suggestion.model.SearchDisplayEntity

interface SearchDisplayListMapper : Transformer<List<SearchSection>, List<SearchDisplayEntity>>
