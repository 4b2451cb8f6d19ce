/*
 * Declares the extraction of destination URLs from domain search sections.
 */
package app.search.mapping

import app.result.Transformer
import app.search.model.SearchSection
import app.search.suggestion.model.DestinationUrl

interface DestinationUrlEntityListMapper : Transformer<List<SearchSection>, List<DestinationUrl>>
