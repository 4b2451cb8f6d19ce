/*
 * List entry giving a thread a header title, index, timestamp and optional detail.
 */
package app.sponsored.remote.dto

class ThreadHeaderItem(
	override val thread: PepperThread,
	val index: Int,
	val timestampMillis: Long,
	val title: String,
	val detail: String?,
): ThreadListItem
