/*
 * Common contract of list entries: each one exposes the thread it wraps.
 */
package app.sponsored.remote.dto

interface ThreadListItem
{
	val thread: PepperThread
}
