/*
 * Contract for mapping a data Destination to the domain Destination.
 */
package app.data.mapper

import app.data.model.Destination
import app.result.Mapper
import app.domain.model.Destination as DomainDestination

interface DestinationMapper : Mapper<Destination, DomainDestination>
