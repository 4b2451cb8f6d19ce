/*
 * Converts the banner into UserTypeBanner2, passing caption, icon URL and display type by
 * position.
 */
@file:JvmName("UserTypeBannerApiRepresentationKt")

package com.pelnono.network.apirepresentation

import app.data.model.UserTypeBanner2

fun UserTypeBannerApiRepresentation.toData(): UserTypeBanner2 = UserTypeBanner2(caption,
    iconUrl, displayType)
