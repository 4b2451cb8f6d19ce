/*
 * Input that pairs a sponsored item's string id with a thread id.
 */
package app.thread.list.sponsored

data class FetchSponsoredThread(
  val sponsoredItemId: String,
  val threadId: Long
)
