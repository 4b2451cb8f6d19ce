/*
 * Maps each search suggestion section to the display model for its header, with an id from
 * StableIdSource keyed on the title and this mapper's class.
 */
package app.search.section

import android.content.Context
import app.R
import app.navigation.adapter.StableIdSource
import app.search.adapter.model.SectionDisplayModel
import app.search2.SearchSuggestionSection

class DefaultSearchSectionMapper(private val context: Context, private val uniqueIdProvider: StableIdSource) :
    SearchSectionMapper {

    override fun apply(input: SearchSuggestionSection): SectionDisplayModel {
        return when (input) {
            is SearchSuggestionSection.HistorySection -> {
                // The history title comes from a string resource, so its id follows the localized
                // text; this is the only branch that fixes the analytics id to "history" and shows
                // the history button.
                val title = context.getString(R.string.fragment_search_suggestion_history_section_title)
                SectionDisplayModel(
                    uniqueIdProvider.stableIdFor(title, DefaultSearchSectionMapper::class.java),
                    title,
                    "history",
                    showHistoryButton = true
                )
            }
            is SearchSuggestionSection.TitledSuggestionSection -> {
                // Titled sections reuse their own title and analytics id, so two sections with
                // equal titles pass identical inputs to stableIdFor.
                SectionDisplayModel(
                    uniqueIdProvider.stableIdFor(input.title, DefaultSearchSectionMapper::class.java),
                    input.title,
                    input.analyticsId,
                    showHistoryButton = false
                )
            }
        }
    }
}
