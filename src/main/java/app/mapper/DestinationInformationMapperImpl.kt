/*
 * Converts a domain DestinationInformation2 into a presentation DestinationInformation. It copies
 * each plain field unchanged and sends only the nested explorationDefinition through the injected
 * ExplorationDefinitionMapper.
 */
package app.mapper

import app.domain.model.DestinationInformation2
import com.pelnono.presentation.model.DestinationInformation

class DestinationInformationMapperImpl(
    domainExplorationDefinitionToPresentationExplorationDefinitionMapper: ExplorationDefinitionMapper
) : DestinationInformationMapper {

    private val explorationDefinitionMapper =
        domainExplorationDefinitionToPresentationExplorationDefinitionMapper

    override fun apply(input: DestinationInformation2): DestinationInformation = with(input) {
        // The arguments are positional, so their order must match the DestinationInformation
        // constructor. Swapping two fields of the same type would still compile but silently
        // exchange their values. A null explorationDefinition stays null and skips the nested
        // mapper.
        DestinationInformation(
            commentId,
            eventId,
            fieldName,
            fieldType,
            groupId,
            groupName,
            hashCode,
            merchantId,
            query,
            section,
            tab,
            threadId,
            threadTypeId,
            threadUpdateId,
            url,
            username,
            userId,
            additionalInfoId,
            recipient,
            subject,
            body,
            appendDebugInfoToBody,
            explorationDefinition?.let { explorationDefinitionMapper.apply(it) }
        )
    }
}
