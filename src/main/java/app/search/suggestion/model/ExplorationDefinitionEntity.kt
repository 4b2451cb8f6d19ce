/*
 * Holds a stored exploration definition that points to its top display and criteria by hash.
 */
package app.search.suggestion.model

data class ExplorationDefinitionEntity(
    var hash: String,
    var topDisplayHash: String,
    var criteriaHash: String,
    var section: String?
) {
    companion object
}
