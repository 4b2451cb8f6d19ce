/*
 * Converts a domain Destination2 into a presentation Destination. Only the nested
 * destinationInformation is delegated, to the injected DestinationInformationMapper.
 */
package app.mapper

import app.domain.model.Destination2
import com.pelnono.presentation.model.Destination

class DestinationMapperImpl(
    domainDestinationInformationToPresentationDestinationInformationMapper: DestinationInformationMapper
) : DestinationMapper {

    private val destinationInformationMapper =
        domainDestinationInformationToPresentationDestinationInformationMapper

    override fun apply(input: Destination2): Destination = with(input) {
        // The arguments are positional and must follow the constructor order. A null
        // destinationInformation is passed through as null without calling the nested mapper.
        Destination(
            hash,
            destinationType,
            destinationInformation?.let { destinationInformationMapper.apply(it) },
            bririniaCampaignId,
            bririniaCampaignUrl,
            preCachedUrls,
            canonicalUrl
        )
    }
}
