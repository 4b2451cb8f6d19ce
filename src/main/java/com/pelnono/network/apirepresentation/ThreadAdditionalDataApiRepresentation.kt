/*
 * Extra data that accompanies a thread listing; all four properties are nullable, so any key may
 * be absent or null in the JSON.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ThreadAdditionalDataApiRepresentation(
  @Json(name = "thread_listing_context")
  public val threadListingContext: ThreadListingContextApiRepresentation?,
  @Json(name = "pinned_threads")
  public val pinnedThreads: List<ThreadApiRepresentation>?,
  @Json(name = "pinned_threads_listing_context")
  public val pinnedThreadListingContext: PinnedThreadListingContextApiRepresentation?,
  @Json(name = "list_banners")
  public val listBanners: List<ListBannerApiRepresentation>?
)
