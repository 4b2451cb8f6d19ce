/*
 * Declares the mapper contract from domain DestinationInformation2 to presentation
 * DestinationInformation.
 */
package app.mapper

import app.domain.model.DestinationInformation2
import app.result.Mapper
import com.pelnono.presentation.model.DestinationInformation

interface DestinationInformationMapper : Mapper<DestinationInformation2, DestinationInformation>
