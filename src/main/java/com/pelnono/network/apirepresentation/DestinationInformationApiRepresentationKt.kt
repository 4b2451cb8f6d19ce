/*
 * Maps a parsed API destination object onto the app's DestinationInformation2 model, copying each
 * field under the same name. JvmName fixes the Java facade class name for these top-level
 * functions.
 */
@file:JvmName("DestinationInformationApiRepresentationKt")

package com.pelnono.network.apirepresentation

import app.data.model.DestinationInformation2

/**
 * Only explorationDefinition is converted further, through its own toData, and it stays null when
 * absent.
 */
fun DestinationInformationApiRepresentation.toData() = DestinationInformation2(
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
        explorationDefinition = explorationDefinition?.toData()
)
