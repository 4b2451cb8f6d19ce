/*
 * List entry pairing a thread with a string sort value, timestamp and optional detail.
 */
package app.sponsored.remote.dto

class SortedThreadItem(
	override val thread: PepperThread,
	val sortValue: String,
	val timestampMillis: Long,
	val detail: String?,
): ThreadListItem
