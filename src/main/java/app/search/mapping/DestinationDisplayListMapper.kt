/*
 * Declares the extraction of destination entities from domain search sections.
 */
package app.search.mapping

import app.result.Transformer
import app.search.model.SearchSection
import app.search.suggestion.model.DestinationEntity

interface DestinationDisplayListMapper : Transformer<List<SearchSection>, List<DestinationEntity>>
