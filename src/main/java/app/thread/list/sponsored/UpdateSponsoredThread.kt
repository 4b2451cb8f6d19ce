/*
 * Input bundling an item id, a thread id and an optional UTM string.
 */
package app.thread.list.sponsored

data class UpdateSponsoredThread(
  val sponsoredItemId: String,
  val threadId: Long,
  val threadUtm: String?
)
