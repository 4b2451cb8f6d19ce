/*
 * Groups a user's activity figures; deal temperature is a Double average and an Int for the
 * hottest deal.
 */
package app.domain.model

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
