/*
 * Declares the conversion of a stored destination aggregate back into a Destination2.
 */
package app.search.section.converter

import app.data.model.Destination2
import app.database.aggregates.DestinationEntityAndChildren
import app.result.Mapper

interface ExplorationDefinitionMapper : Mapper<DestinationEntityAndChildren, Destination2>
