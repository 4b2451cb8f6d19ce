/*
 * Describes an exploration by its top display, criteria and optional section.
 */
package app.data.model

import app.common.coroutine.CoroutineUtils

data class ExplorationDefinition(
    val topDisplay: TopDisplay,
    val criteria: Criteria2,
    val section: String?
) {
    /**
     * The hash covers all three parts, and a null section is appended as the text "null" by String
     * concatenation.
     */
    fun hashKey(): String = CoroutineUtils.hashString(topDisplay.hashKey() + criteria.hash + section)

    override fun toString(): String =
        "ExplorationDefinition(topDisplay=$topDisplay, criteria=$criteria, section=$section)"
}
