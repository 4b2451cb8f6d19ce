package app.data.model

import app.identification.UserAccessToken

data class User(
    val userId: Long,
    val username: String,
    val accessToken: UserAccessToken?,
    val allowToBeFollowed: Boolean?,
    val activeThreads: Int,
    val commentsPerDay: Double,
    val commentCount: Int,
    val canAccessInbox: Boolean?,
    val canChangeEmail: Boolean?,
    val canChangePassword: Boolean?,
    val canIgnore: Boolean,
    val canMessage: Boolean?,
    val description: String?,
    val email: String?,
    val flags: Int,
    val followable: Boolean?,
    val followed: Boolean?,
    val iconDetailUrl: String?,
    val iconListUrl: String?,
    val ignored: Boolean,
    val joined: Long,
    val likesReceived: Int,
    val messageable: Boolean,
    val pepperUrl: String?,
    val shouldSendGoogleTokenWhenUpdatingPasswordOrEmail: Boolean?,
    val statistics: UserStatistics?,
    val status: String,
    val threads: Int,
    val title: String?,
    val userTypeIconUrl: String?,
    val profileUserTypeBanner: UserTypeBanner2?,
    val threadUserTypeBanner: UserTypeBanner2?,
    val device: DeviceId?
)
