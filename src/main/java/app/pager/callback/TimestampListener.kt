/*
 * Callback that is notified with a new Long timestamp.
 */
package app.pager.callback

interface TimestampListener {
    fun onTimeChanged(timestamp: Long)
}
