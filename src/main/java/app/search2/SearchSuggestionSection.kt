package app.search2

/** A section of the suggestions list: the user's recent searches, or a titled section from the server. */
sealed class SearchSuggestionSection {

    abstract val items: List<SearchSectionItem>
    abstract val analyticsId: String

    data class HistorySection(
        override val items: List<SearchSectionItem>
    ) : SearchSuggestionSection() {
        override val analyticsId: String get() = "history"
    }

    data class TitledSuggestionSection(
        val title: String,
        override val items: List<SearchSectionItem>,
        override val analyticsId: String
    ) : SearchSuggestionSection()
}
