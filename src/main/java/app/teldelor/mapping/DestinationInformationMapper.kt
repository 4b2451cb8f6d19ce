/*
 * Builds the DestinationInformation model by copying each payload field one-to-one. The one
 * exception is the nested exploration definition, which goes through the injected
 * ExplorationDefinitionMapper.
 */
package app.teldelor.mapping

import app.data.model.DestinationInformation
import app.result.Mapper
import com.pelnono.network.apirepresentation.DestinationInformationApiRepresentation

class DestinationInformationMapper constructor(
	private val explorationDefinitionMapper: ExplorationDefinitionMapper
) :
	Mapper<DestinationInformationApiRepresentation, DestinationInformation> {

	/**
	 * Every field except explorationDefinition passes through unchanged, so a field added to both
	 * types has to be copied here explicitly.
	 */
	override fun apply(input: DestinationInformationApiRepresentation) =
		DestinationInformation(
			commentId = input.commentId,
			eventId = input.eventId,
			fieldName = input.fieldName,
			fieldType = input.fieldType,
			groupId = input.groupId,
			groupName = input.groupName,
			hashCode = input.hashCode,
			merchantId = input.merchantId,
			query = input.query,
			section = input.section,
			tab = input.tab,
			threadId = input.threadId,
			threadTypeId = input.threadTypeId,
			threadUpdateId = input.threadUpdateId,
			url = input.url,
			username = input.username,
			userId = input.userId,
			additionalInfoId = input.additionalInfoId,
			recipient = input.recipient,
			subject = input.subject,
			body = input.body,
			appendDebugInfoToBody = input.appendDebugInfoToBody,
			explorationDefinition = input.explorationDefinition?.let {
				// This runs only when the payload has an exploration definition; a null one stays
				// null in the model.
				explorationDefinitionMapper.apply(it)
			})
}
