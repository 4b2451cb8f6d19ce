/*
 * Declares the extraction of exploration definition entities from domain search sections.
 */
package app.search.mapping

import app.result.Transformer
import app.search.model.SearchSection
import app.search.suggestion.model.ExplorationDefinitionEntity

interface ExplorationDefinitionListMapper :
    Transformer<List<SearchSection>, List<ExplorationDefinitionEntity>>
