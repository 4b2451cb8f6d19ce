package app.data.model

import app.common.coroutine.toDomainCriteria

/**
 * Top-level values such as hash, destination type, campaign id and URL, pre-cached URLs and
 * canonical URL are assigned as they are. Only destinationInformation is rebuilt, through let, so
 * a destination without it maps to one whose destinationInformation is null.
 */
fun app.data.model.Destination2.toDomainThread(): app.domain.model.Destination2 =
    app.domain.model.Destination2(
        hash = hash,
        destinationType = destinationType,
        destinationInformation = destinationInformation?.let {
            app.domain.model.DestinationInformation2(
                commentId = it.commentId,
                eventId = it.eventId,
                fieldName = it.fieldName,
                fieldType = it.fieldType,
                groupId = it.groupId,
                groupName = it.groupName,
                hashCode = it.hashCode,
                merchantId = it.merchantId,
                query = it.query,
                section = it.section,
                tab = it.tab,
                threadId = it.threadId,
                threadTypeId = it.threadTypeId,
                threadUpdateId = it.threadUpdateId,
                url = it.url,
                username = it.username,
                userId = it.userId,
                additionalInfoId = it.additionalInfoId,
                recipient = it.recipient,
                subject = it.subject,
                body = it.body,
                appendDebugInfoToBody = it.appendDebugInfoToBody,
                explorationDefinition = it.explorationDefinition?.let { def ->
                    app.domain.model.ExplorationDefinition2(
                        topDisplay = app.domain.model.TopDisplay2(
                            title = def.topDisplay.title,
                            imageUrl = def.topDisplay.imageUrl,
                            template = def.topDisplay.template
                        ),
                        criteria = def.criteria.toDomainCriteria(),
                        section = def.section
                    )
                }
            )
        },
        bririniaCampaignId = bririniaCampaignId,
        bririniaCampaignUrl = bririniaCampaignUrl,
        preCachedUrls = preCachedUrls,
        canonicalUrl = canonicalUrl
    )

/**
 * The access token is rebuilt from token and tokenSecret, and the device from its deviceId, each
 * only when present. A device whose deviceId is null still yields a domain Device that holds null.
 */
fun app.data.model.User.toDomainUser(): app.domain.model.User =
    app.domain.model.User(
        userId = userId,
        username = username,
        accessToken = accessToken?.let { identification.UserAccessToken(token = it.token, tokenSecret = it.tokenSecret) },
        allowToBeFollowed = allowToBeFollowed,
        activeThreads = activeThreads,
        commentsPerDay = commentsPerDay,
        commentCount = commentCount,
        canAccessInbox = canAccessInbox,
        canChangeEmail = canChangeEmail,
        canChangePassword = canChangePassword,
        canIgnore = canIgnore,
        canMessage = canMessage,
        description = description,
        email = email,
        flags = flags,
        followable = followable,
        followed = followed,
        iconDetailUrl = iconDetailUrl,
        iconListUrl = iconListUrl,
        ignored = ignored,
        joined = joined,
        likesReceived = likesReceived,
        messageable = messageable,
        pepperUrl = pepperUrl,
        shouldSendGoogleTokenWhenUpdatingPasswordOrEmail = shouldSendGoogleTokenWhenUpdatingPasswordOrEmail,
        statistics = statistics?.let {
            // Statistics map one-to-one when present. The profile and thread banners below are
            // mapped separately, each with the same three fields.
            app.domain.model.UserStatistics(
                averageDealTemp = it.averageDealTemp,
                commentsOnDiscussions = it.commentsOnDiscussions,
                commentCount = it.commentCount,
                dealCount = it.dealCount,
                followerCount = it.followerCount,
                hottestDealTemp = it.hottestDealTemp,
                likeCount = it.likeCount,
                numberOfDiscussions = it.numberOfDiscussions,
                percentageOfHotDeals = it.percentageOfHotDeals,
                totalDealComments = it.totalDealComments
            )
        },
        status = status,
        threads = threads,
        title = title,
        userTypeIconUrl = userTypeIconUrl,
        profileUserTypeBanner = profileUserTypeBanner?.let { banner ->
            app.domain.model.UserTypeBanner(
                caption = banner.caption,
                iconUrl = banner.iconUrl,
                displayType = banner.displayType
            )
        },
        threadUserTypeBanner = threadUserTypeBanner?.let { banner ->
            app.domain.model.UserTypeBanner(
                caption = banner.caption,
                iconUrl = banner.iconUrl,
                displayType = banner.displayType
            )
        },
        device = device?.let { app.domain.model.Device(deviceId = it.deviceId) }
    )
