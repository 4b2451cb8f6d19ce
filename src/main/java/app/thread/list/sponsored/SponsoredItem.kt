/*
 * Immutable value describing one sponsored slot: identifiers and hashes, list position, title, an
 * info-button destination, native ad unit settings, optional targeting JSON, and an optional
 * attached thread id and thread.
 */
package app.thread.list.sponsored

import app.domain.model.Destination2
import app.domain.threadlist.ThreadListItem
import org.json.JSONObject

data class SponsoredItem(
  val id: String,
  val criteriaHash: String,
  val bannerHash: String,
  val position: Int,
  val title: String,
  val informationButtonDestination: Destination2,
  val adUnitId: String,
  val nativeAdFormatId: String,
  val customTargetingValues: JSONObject?,
  val threadId: Long?,
  val thread: ThreadListItem.SponsoredThread?
)
