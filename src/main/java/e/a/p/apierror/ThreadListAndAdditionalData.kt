/*
 * Bundles one thread-list answer: the threads themselves plus an optional listing context, pinned
 * threads with their own context, and list banners.
 */
package e.a.p.apierror

import com.pelnono.network.apirepresentation.ListBannerApiRepresentation
import com.pelnono.network.apirepresentation.PinnedThreadListingContextApiRepresentation
import com.pelnono.network.apirepresentation.ThreadApiRepresentation
import com.pelnono.network.apirepresentation.ThreadListingContextApiRepresentation

/**
 * Only threads is non-nullable, so callers must treat a null in any other field apart from an
 * empty list.
 */
data class ThreadListAndAdditionalData(
    val threads: List<ThreadApiRepresentation>,
    val threadListingContext: ThreadListingContextApiRepresentation?,
    val pinnedThreads: List<ThreadApiRepresentation>?,
    val pinnedThreadListingContext: PinnedThreadListingContextApiRepresentation?,
    val listBanners: List<ListBannerApiRepresentation>?
)
