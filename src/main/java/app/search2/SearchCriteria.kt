package app.search2

import app.common.coroutine.hashOf

/**
 * What the user searches for: the query and, optionally, the tab it is restricted to. Its key names
 * the stored sections and the loaded criteria; no criteria at all is keyed by [DEFAULT_KEY].
 */
data class SearchCriteria(
    val query: String,
    val tab: String? = null
) {

    val key: String get() = toKey()

    fun toKey(): String = hashOf("$query|${tab.orEmpty()}")

    companion object {
        const val DEFAULT_KEY = "no_criteria"
        const val noCriteria = DEFAULT_KEY
    }
}
