/*
 * Holds one data-layer search section, with equality and hashing over all five fields. Two
 * sections match only when their ids, titles, item lists, sync dates and analytics ids all match.
 */
package app.search.model

class SearchSection(
    val id: String,
    val title: String,
    val items: List<SearchSectionItem>,
    val syncDate: Long?,
    val analyticsId: String
) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is SearchSection -> false
            id != other.id -> false
            title != other.title -> false
            // List equality compares items pairwise in order using SearchSectionItem.equals, so
            // the same items in a different order make two sections unequal.
            items != other.items -> false
            syncDate != other.syncDate -> false
            analyticsId != other.analyticsId -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + syncDate.hashCode()
        result = 31 * result + analyticsId.hashCode()
        return result
    }

    override fun toString(): String =
        "SearchSection(id=$id, title=$title, items=$items, syncDate=$syncDate, analyticsId=$analyticsId)"
}
