/*
 * Declares the extraction of criteria entities from domain search sections.
 */
package app.search.mapping

import app.result.Transformer
import app.search.model.SearchSection
import app.search.suggestion.model.CriteriaEntity

interface CriteriaEntityListMapper : Transformer<List<SearchSection>, List<CriteriaEntity>>
