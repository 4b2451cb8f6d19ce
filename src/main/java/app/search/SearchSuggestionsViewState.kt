/*
 * Models the search suggestions screen as one of four states, each supplying the rows to display.
 * Loading and Empty are singletons with fixed rows, while Error and Suggestions carry
 * caller-supplied content.
 */
package app.search

import app.adapter.model.DisplayModel
import app.adapter.model.EmptyState
import app.model.ImageResource
import app.model.StringResource
import app.model.Text
import app.resource.DrawableIds
import app.resource.StringResources

sealed class SearchSuggestionsViewState {

    abstract val items: List<DisplayModel>

    object Loading: SearchSuggestionsViewState() {

        override val items = listOf(EmptyState.LoadingState)
    }

    object Empty: SearchSuggestionsViewState() {

        override val items = listOf(
                EmptyState.NoContentState(
                        image = ImageResource(DrawableIds.ic_emptyview_embarrassed),
                        title = StringResource(StringResources.empty_title_search_suggestions),
                        subtitle = StringResource(StringResources.empty_description_search_suggestions)
                )
        )
    }

    /**
     * Wraps the message in a single error row, built once per instance.
     */
    class Error(message: Text): SearchSuggestionsViewState() {

        private val messages = listOf(EmptyState.ErrorState(subtitle = message))

        override val items get() = messages
    }

    /**
     * Exposes the given list as is, so equality follows that list's equals.
     */
    class Suggestions(searchSuggestions: List<DisplayModel>): SearchSuggestionsViewState() {

        override val items = searchSuggestions
    }

    /**
     * Requires the same concrete class, so an Error and a Suggestions holding equal rows still
     * differ.
     */
    override fun equals(other: Any?) = if (this === other) true else javaClass == other?.javaClass && items == (other as SearchSuggestionsViewState).items

    override fun hashCode() = items.hashCode()
}
