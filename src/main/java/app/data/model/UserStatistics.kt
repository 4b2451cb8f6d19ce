/*
 * Plain per-user counters and averages for deals, discussions, comments, likes and followers, held
 * immutably.
 */
package app.data.model

data class UserStatistics(
    val averageDealTemp: Double,
    val commentsOnDiscussions: Int,
    val commentCount: Int,
    val dealCount: Int,
    val followerCount: Int,
    val hottestDealTemp: Int,
    val likeCount: Int,
    val numberOfDiscussions: Int,
    val percentageOfHotDeals: Double,
    val totalDealComments: Int
)
