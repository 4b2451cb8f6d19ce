/*
 * Maps the domain destination models to their presentation counterparts, field by field. The
 * public Destination2.toPresentation is the entry point, and it calls the private converters down
 * the nesting, from DestinationInformation2 to ExplorationDefinition2 to TopDisplay2. Nullable
 * nested parts stay null rather than being built empty. No converter holds state, so calls can
 * happen in any order.
 */
package app.model

import app.common.extensions.toCriteria
import app.domain.model.Destination2
import app.domain.model.DestinationInformation2
import app.domain.model.ExplorationDefinition2
import app.domain.model.TopDisplay2
import com.pelnono.presentation.model.Destination
import com.pelnono.presentation.model.DestinationInformation
import com.pelnono.presentation.model.ExplorationDefinition
import com.pelnono.presentation.model.TopDisplay

/**
 * Copies every scalar field unchanged; only destinationInformation is converted, and a null one
 * gives a null.
 */
fun Destination2.toPresentation(): Destination {
    val hash = this.hash
    val destinationType = this.destinationType
    val destinationInformation = this.destinationInformation?.toPresentation()
    val bririniaCampaignId = this.bririniaCampaignId
    val bririniaCampaignUrl = this.bririniaCampaignUrl
    val preCachedUrls = this.preCachedUrls
    val canonicalUrl = this.canonicalUrl

    return Destination(
        hash = hash,
        destinationType = destinationType,
        destinationInformation = destinationInformation,
        bririniaCampaignId = bririniaCampaignId,
        bririniaCampaignUrl = bririniaCampaignUrl,
        preCachedUrls = preCachedUrls,
        canonicalUrl = canonicalUrl
    )
}

/**
 * Mostly a one-to-one copy, but two names change on the way: contentHash feeds the hashCode
 * parameter, and threadTypeId passes through the local threadType.
 */
private fun DestinationInformation2.toPresentation(): DestinationInformation {
    val commentId = commentId
    val eventId = eventId
    val fieldName = fieldName
    val fieldType = fieldType
    val groupId = groupId
    val groupName = groupName
    val hash = contentHash
    val merchantId = merchantId
    val query = query
    val section = section
    val tab = tab
    val threadId = threadId
    val threadType = threadTypeId
    val threadUpdateId = threadUpdateId
    val url = url
    val username = username
    val userId = userId
    val additionalInfoId = additionalInfoId
    val recipient = recipient
    val subject = subject
    val body = body
    val appendDebugInfoToBody = appendDebugInfoToBody
    // Converted only when present; a null definition stays null in the result.
    val explorationDefinition = explorationDefinition?.toPresentation()

    return DestinationInformation(
        commentId = commentId,
        eventId = eventId,
        fieldName = fieldName,
        fieldType = fieldType,
        groupId = groupId,
        groupName = groupName,
        hashCode = hash,
        merchantId = merchantId,
        query = query,
        section = section,
        tab = tab,
        threadId = threadId,
        threadTypeId = threadType,
        threadUpdateId = threadUpdateId,
        url = url,
        username = username,
        userId = userId,
        additionalInfoId = additionalInfoId,
        recipient = recipient,
        subject = subject,
        body = body,
        appendDebugInfoToBody = appendDebugInfoToBody,
        explorationDefinition = explorationDefinition
    )
}

/**
 * The arguments are positional, so their order must match the ExplorationDefinition constructor:
 * top display, criteria, then section. Criteria go through the toCriteria extension.
 */
private fun ExplorationDefinition2.toPresentation(): ExplorationDefinition {
    return ExplorationDefinition(topDisplay.toPresentation(), criteria.toCriteria(), section)
}

/**
 * Plain copy of title, image URL and template.
 */
private fun TopDisplay2.toPresentation(): TopDisplay {
    val title = this.title
    val imageUrl = this.imageUrl
    val template = this.template

    return TopDisplay(
        title = title,
        imageUrl = imageUrl,
        template = template
    )
}
