/*
 * Maps the network token representation to UserAccessToken, passing token and tokenSecret by
 * position.
 */
@file:JvmName("UserAccessTokenApiRepresentationKt")

package com.pelnono.network.apirepresentation

import app.identification.UserAccessToken

internal fun UserAccessTokenApiRepresentation.toData(): UserAccessToken {
    return UserAccessToken(token, tokenSecret)
}
