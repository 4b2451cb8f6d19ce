/*
 * List entry carrying a thread plus index, timestamp, optional detail, title and
 * information-button destination.
 */
package app.sponsored.remote.dto

import app.data.model.Destination2

class InformationThreadItem(
	override val thread: PepperThread,
	val index: Int,
	val timestampMillis: Long,
	val detail: String?,
	val title: String,
	val informationButtonDestination: Destination2,
): ThreadListItem
