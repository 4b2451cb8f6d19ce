/*
 * Declares the extraction of top display entities from domain search sections.
 */
package app.search.mapping

import app.result.Transformer
import app.search.model.SearchSection
import app.search.suggestion.model.TopDisplayEntity

interface TopDisplayEntityListMapper : Transformer<List<SearchSection>, List<TopDisplayEntity>>
