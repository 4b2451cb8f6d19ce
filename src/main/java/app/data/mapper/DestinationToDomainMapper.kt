/*
 * Converts a data Destination to the domain Destination by copying its scalar fields. Any
 * destinationInformation goes through the injected DestinationInformationMapper, and a null one
 * stays null. syncDate is not among the arguments passed, so the domain object gets no sync
 * timestamp from here.
 */
package app.data.mapper

import app.data.model.Destination
import app.domain.model.Destination as DomainDestination

class DestinationToDomainMapper(
    private val dataDestinationInformationToDomainDestinationInformationMapper: DestinationInformationMapper
) : DestinationMapper {

    override fun apply(input: Destination): DomainDestination = with(input) {
        DomainDestination(
            hash = hash,
            destinationType = destinationType,
            destinationInformation = if (destinationInformation != null) dataDestinationInformationToDomainDestinationInformationMapper.apply(destinationInformation) else null,
            bririniaCampaignId = bririniaCampaignId,
            bririniaCampaignUrl = bririniaCampaignUrl,
            preCachedUrls = preCachedUrls,
            canonicalUrl = canonicalUrl
        )
    }

}
