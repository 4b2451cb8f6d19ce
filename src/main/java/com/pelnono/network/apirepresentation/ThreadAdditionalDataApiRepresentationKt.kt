@file:JvmName("ThreadAdditionalDataApiRepresentationKt")

package com.pelnono.network.apirepresentation

import app.error2.SortOrder

private val TAG: String = ThreadAdditionalDataApiRepresentation::class.java.simpleName

/**
 * Valid only if the current [List] has the same size as the given threads and all of its
 * thread ids are present in them.
 */
fun List<PinnedThreadListingContextApiRepresentation.ContextItemApiRepresentation>.isPinnedThreadListContextItemValid(
  threads: List<ThreadApiRepresentation>
) = when {
  // A size mismatch fails at once. With equal sizes, every context id must appear among the thread
  // ids: context [1, 2] against threads [2, 1] passes, and [1, 3] fails.
  threads.size != size -> false
  else -> map { it.threadId }.subtract(threads.map { it.id }).isEmpty()
}

/**
 * Valid only if the current [List] has the same size as the given threads and all of its
 * thread ids are present in them.
 */
fun List<ThreadListingContextApiRepresentation.ContextItemApiRepresentation>.isThreadListContextItemValid(
  threads: List<ThreadApiRepresentation>
) = when {
  // Same rule as the pinned list: the sizes must match, and every context thread id must occur
  // among the given threads.
  threads.size != size -> false
  else -> map { it.threadId }.subtract(threads.map { it.id }).isEmpty()
}

/**
 * Check that the listing context, the pinned threads and the list banners, when present,
 * are valid for the given [List].
 */
fun ThreadAdditionalDataApiRepresentation.isValid(threads: List<ThreadApiRepresentation>) =
    threadListingContext?.isValid(threads) != false &&
        pinnedThreads?.isValidPinnedList(this) != false &&
        listBanners?.isValid() != false

/**
 * Check that the sort direction is known and that the
 * [ThreadListingContextApiRepresentation.contextItems] match the given [List].
 */
fun ThreadListingContextApiRepresentation.isValid(threads: List<ThreadApiRepresentation>) =
    SortOrder.values().any {
      // An unrecognised sort direction makes the context invalid, whatever its items hold.
      it.value == sortDirection
    } && contextItems.isThreadListContextItemValid(threads)
