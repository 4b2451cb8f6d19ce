package app.navigation.adapter

/**
 * Enables polymorphically generating stable ids for items.
 *
 * This is useful to provide stable ids when IDs do not exist internally.
 */
interface StableIdSource {
    /**
     * Generates a unique ID for [identifiable].
     *
     * @param identifiable The original item, along with identity.
     * @param identifiableClass The [Class] used to disambiguate the instance.
     * @return The deterministic, yet unique stable ID.
     */
    fun stableIdFor(identifiable: Any, identifiableClass: Class<*>): Long
}
