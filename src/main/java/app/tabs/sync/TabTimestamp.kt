/*
 * Records which fragment tag was selected and when, in milliseconds.
 */
package app.tabs.sync

data class TabTimestamp(val tag: String, val timestamp: Long)
