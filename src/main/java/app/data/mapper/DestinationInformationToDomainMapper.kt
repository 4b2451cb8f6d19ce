/*
 * Converts the data-layer DestinationInformation into the domain model of the same name. Every
 * plain field is copied across by name with its value untouched. The only nested value, the
 * exploration definition, is handed to the injected ExplorationDefinitionMapper.
 */
package app.data.mapper

import app.data.model.DestinationInformation
import app.domain.model.DestinationInformation as DomainDestinationInformation

class DestinationInformationToDomainMapper(
    private val dataExplorationDefinitionToDomainExplorationDefinitionMapper: ExplorationDefinitionMapper
) : DestinationInformationMapper {

    override fun apply(input: DestinationInformation): DomainDestinationInformation = with(input) {
        // Named arguments pair each field with its domain counterpart, so argument order does not
        // matter. explorationDefinition reaches the nested mapper only when it is set, and a null
        // stays null without the mapper being called.
        DomainDestinationInformation(
            commentId = commentId,
            eventId = eventId,
            fieldName = fieldName,
            fieldType = fieldType,
            groupId = groupId,
            groupName = groupName,
            hashCode = hashCode,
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
            additionalInfoId = additionalInfoId,
            recipient = recipient,
            subject = subject,
            body = body,
            appendDebugInfoToBody = appendDebugInfoToBody,
            explorationDefinition = if (explorationDefinition != null) dataExplorationDefinitionToDomainExplorationDefinitionMapper.apply(explorationDefinition) else null
        )
    }

}
