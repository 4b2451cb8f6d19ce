package com.pelnono.network.apirepresentation

import app.data.model.User

/**
 * Maps the network shape to the app model. Nested representations convert through ?.toData(), so a
 * null one stays null in User. flags is always 0 because the adapter reads no flags key.
 */
public fun UserApiRepresentation.toData(): User = User(userId = userId,
      username = username,
      accessToken = accessToken?.toData(),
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
      flags = 0,
      followable = followable,
      followed = followed,
      iconDetailUrl = iconDetailUrl,
      iconListUrl = iconListUrl,
      ignored = ignored,
      joined = joined,
      likesReceived = likesReceived,
      messageable = messageable,
      pepperUrl = pepperUrl,
      shouldSendGoogleTokenWhenUpdatingPasswordOrEmail =
          shouldSendGoogleTokenWhenUpdatingPasswordOrEmail,
      statistics = statistics?.toData(),
      status = status,
      threads = threads,
      title = title,
      userTypeIconUrl = userTypeIconUrl,
      profileUserTypeBanner = profileUserTypeBanner?.toData(),
      threadUserTypeBanner = threadUserTypeBanner?.toData(),
      device = device?.toData())
