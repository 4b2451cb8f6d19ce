package app.navigation.adapter

/**
 * Tracks and generates unique, stable IDs for items across adapters and view types.
 */
class StableIdRegistry : StableIdSource {
    /**
     * A key's index in this list is its id. Keys are never removed, so ids stay stable for this
     * registry's lifetime.
     */
    private val knownKeys: MutableList<Any> = mutableListOf()

    /**
     * Given an item and its underlying type, uniquely identify the instances in such a
     * way that collisions caused by generic types can be prevented.
     */
    override fun stableIdFor(identifiable: Any, identifiableClass: Class<*>): Long {
        // Ensure that the key does not overlap: use the given class, not the derived one.
        val key = identifiableClass.canonicalName + identifiable

        // Linear search. The first new key gets 0 and the next gets 1, and a repeated first key
        // returns 0 again.
        val keyIndex = knownKeys.indexOf(key)
        return when {
            // Known key: reuse its index.
            keyIndex > -1 -> keyIndex.toLong()
            // New key: register it and use its index.
            else -> {
                knownKeys.add(key)
                (knownKeys.size - 1).toLong()
            }
        }
    }
}
