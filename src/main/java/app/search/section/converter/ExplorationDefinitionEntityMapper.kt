/*
 * Declares the conversion of a Destination2 into its optional exploration definition row.
 */
package app.search.section.converter

import app.data.model.Destination2
import app.result.Mapper
import app.search.suggestion.model.ExplorationDefinitionEntity

interface ExplorationDefinitionEntityMapper : Mapper<Destination2, ExplorationDefinitionEntity?>
