/*
 * Implemented by fragments that refresh when their tab is selected again within the tap timeout.
 */
package app.tabs.sync

interface ReturnRefreshable {
    fun refreshOnReturn()
}
