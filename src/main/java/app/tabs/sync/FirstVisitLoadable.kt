package app.tabs.sync

/**
 * Implemented by fragments that load data when their tab is selected.
 */
interface FirstVisitLoadable {
    /**
     * Called by TabSelectionListener on every selection not counted as a return.
     */
    fun loadOnFirstVisit()
}
