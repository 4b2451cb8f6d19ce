/*
 * Flattens a Destination2 into one mutable DestinationEntity row. The top-level fields are always
 * copied, and the nested destination information is copied only when it is present.
 */
package app.search.section.converter

import app.data.model.Destination2
import app.search.suggestion.model.DestinationEntity

class Destination2EntityMapperImpl : Destination2EntityMapper {

    override fun apply(input: Destination2): DestinationEntity = with(input) {
        val destination = DestinationEntity()
        destination.hash = hash
        destination.destinationType = destinationType
        destination.bririniaCampaignId = bririniaCampaignId
        destination.bririniaCampaignUrl = bririniaCampaignUrl
        destination.canonicalUrl = canonicalUrl
        // When destinationInformation is null, each nested field keeps its DestinationEntity()
        // default, and none of the -1L or false fallbacks below apply.
        if (destinationInformation != null) {
            // Missing ids are stored as -1L instead of null, so a destination with no commentId is
            // written with commentId = -1L. ExplorationDefinitionMapperImpl later reads that -1L
            // back unchanged.
            destination.additionalInfoId = destinationInformation.additionalInfoId ?: -1L
            destination.commentId = destinationInformation.commentId ?: -1L
            destination.eventId = destinationInformation.eventId ?: -1L
            destination.groupId = destinationInformation.groupId ?: -1L
            destination.merchantId = destinationInformation.merchantId ?: -1L
            destination.threadId = destinationInformation.threadId ?: -1L
            destination.threadTypeId = destinationInformation.threadTypeId ?: -1L
            destination.threadUpdateId = destinationInformation.threadUpdateId ?: -1L
            destination.userId = destinationInformation.userId ?: -1L
            destination.appendDebugInfoToBody = destinationInformation.appendDebugInfoToBody ?: false

            // Only the definition's hashKey() is kept here. The definition itself is stored as an
            // ExplorationDefinitionEntity whose hash is that same hashKey(), which links the two
            // rows.
            destination.explorationDefinitionHash =
                destinationInformation.explorationDefinition?.hashKey()
            destination.body = destinationInformation.body
            destination.fieldName = destinationInformation.fieldName
            destination.fieldType = destinationInformation.fieldType
            destination.groupName = destinationInformation.groupName
            // Reads the hashCode property of the nested information, not Any.hashCode(), and
            // stores it as hashCodeValue.
            destination.hashCodeValue = destinationInformation.hashCode
            destination.query = destinationInformation.query
            destination.recipient = destinationInformation.recipient
            destination.section = destinationInformation.section
            destination.subject = destinationInformation.subject
            destination.tab = destinationInformation.tab
            destination.url = destinationInformation.url
            destination.username = destinationInformation.username
        }
        destination
    }
}
