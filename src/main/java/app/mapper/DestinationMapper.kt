/*
 * Declares the mapper contract from domain Destination2 to presentation Destination.
 */
package app.mapper

import app.domain.model.Destination2
import app.result.Mapper
import com.pelnono.presentation.model.Destination

interface DestinationMapper : Mapper<Destination2, Destination>
