/*
 * Declares the conversion of a Destination2 into a storable DestinationEntity.
 */
package app.search.section.converter

import app.data.model.Destination2
import app.result.Mapper
import app.search.suggestion.model.DestinationEntity

interface Destination2EntityMapper : Mapper<Destination2, DestinationEntity>
