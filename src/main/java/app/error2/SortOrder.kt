/*
 * Pairs each sort direction with its wire string; fromValue throws NoSuchElementException for
 * unmatched, case-sensitive input.
 */
package app.error2

enum class SortOrder(val value: String) {
    ASCENDING("asc"),

    DESCENDING("desc");


    companion object {

        private val TAG: String = SortOrder::class.java.simpleName

        fun fromValue(value: String): SortOrder = SortOrder.values().first { property ->
            value == property.value
        }
    }
}
