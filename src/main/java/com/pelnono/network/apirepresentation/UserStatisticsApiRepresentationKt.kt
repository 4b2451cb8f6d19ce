/*
 * Maps the network-layer statistics object onto the app's UserStatistics model by copying each of
 * its ten values across by name, with no conversion or checks.
 */
@file:JvmName("UserStatisticsApiRepresentationKt")

package com.pelnono.network.apirepresentation

import app.data.model.UserStatistics

fun UserStatisticsApiRepresentation.toData() = UserStatistics(
    averageDealTemp = averageDealTemp,
    commentsOnDiscussions = commentsOnDiscussions,
    commentCount = commentCount,
    dealCount = dealCount,
    followerCount = followerCount,
    hottestDealTemp = hottestDealTemp,
    likeCount = likeCount,
    numberOfDiscussions = numberOfDiscussions,
    percentageOfHotDeals = percentageOfHotDeals,
    totalDealComments = totalDealComments
)
