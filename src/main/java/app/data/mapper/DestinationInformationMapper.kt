/*
 * Contract for mapping data-layer DestinationInformation to its domain counterpart, implemented by
 * DestinationInformationToDomainMapper.
 */
package app.data.mapper

import app.data.model.DestinationInformation
import app.result.Mapper
import app.domain.model.DestinationInformation as DomainDestinationInformation

interface DestinationInformationMapper : Mapper<DestinationInformation, DomainDestinationInformation>
