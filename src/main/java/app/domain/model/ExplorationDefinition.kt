/*
 * Pairs a top display and criteria with an optional section; its equality uses Criteria's
 * hash-based equals.
 */
package app.domain.model

data class ExplorationDefinition (
    val topDisplay: TopDisplay2,
    val criteria: Criteria,
    val section: String?,
)
