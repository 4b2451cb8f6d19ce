/*
 * Rebuilds a Destination2 from a stored DestinationEntity aggregate. Each column is copied into a
 * new DestinationInformation2, and the optional exploration definition child is passed to the
 * injected domain mapper.
 */
package app.search.section.converter

import app.data.model.Destination2
import app.data.model.DestinationInformation2
import app.database.aggregates.DestinationEntityAndChildren

class ExplorationDefinitionMapperImpl(
    private val explorationDefinitionEntityAndChildrenToExplorationDefinitionMapper: ExplorationDefinitionDomainMapper
) : ExplorationDefinitionMapper {

    /**
     * Pre-cached URLs and the sync date are not part of this aggregate, so they come back as null.
     */
    override fun apply(input: DestinationEntityAndChildren): Destination2 {
        return with(input.destinationEntity) {
            // A DestinationInformation2 is always created, even if the destination had none before
            // storage. Stored ids pass through as they are, so an id saved with the -1L fallback
            // comes back as -1L rather than null.
            val destination = Destination2(
                hash = hash,
                destinationType = destinationType,
                destinationInformation = DestinationInformation2(
                    additionalInfoId = additionalInfoId,
                    commentId = commentId,
                    eventId = eventId,
                    explorationDefinition = input.explorationDefinitionEntityAndChildren?.let {
                        // Runs only when the aggregate has an exploration definition child;
                        // otherwise explorationDefinition stays null.
                        explorationDefinitionEntityAndChildrenToExplorationDefinitionMapper.apply(it)
                    },
                    fieldName = fieldName,
                    fieldType = fieldType,
                    groupId = groupId,
                    groupName = groupName,
                    hashCode = hashCodeValue,
                    merchantId = merchantId,
                    query = query,
                    section = section,
                    tab = tab,
                    threadId = threadId,
                    threadTypeId = threadTypeId,
                    threadUpdateId = threadUpdateId,
                    url = url,
                    username = username,
                    userId = userId,
                    recipient = recipient,
                    subject = subject,
                    body = body,
                    appendDebugInfoToBody = appendDebugInfoToBody
                ),
                bririniaCampaignId = bririniaCampaignId,
                bririniaCampaignUrl = bririniaCampaignUrl,
                preCachedUrls = null,
                canonicalUrl = canonicalUrl,
                syncDate = null
            )

            destination
        }
    }
}
