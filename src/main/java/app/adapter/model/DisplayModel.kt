package app.adapter.model

/**
 * Base interface for models displayed through adapter delegates
 */
interface DisplayModel {
    /**
     * Id for this item
     */
    val id: Long

    /**
     * Whether this instance is equal to [other]
     *
     * @param other object to test equality with
     */
    fun isEqualTo(other: Any?): Boolean
}
