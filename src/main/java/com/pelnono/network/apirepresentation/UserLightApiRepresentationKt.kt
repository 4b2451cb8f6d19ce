/*
 * Maps a parsed user record onto the app's UserLight model.
 */
@file:JvmName("UserLightApiRepresentationKt")

package com.pelnono.network.apirepresentation

import app.data.model.UserLight

/**
 * A missing or null followable becomes false, while the nullable title and URLs pass through
 * unchanged, null included.
 */
fun UserLightApiRepresentation.toData(): UserLight = UserLight(
    id = userId,
    username = username,
    title = title,
    followable = followable ?: false,
    status = status,
    iconListUrl = iconListUrl,
    iconDetailUrl = iconDetailUrl,
    joined = joined,
    userTypeIconUrl = userTypeIconUrl
)
