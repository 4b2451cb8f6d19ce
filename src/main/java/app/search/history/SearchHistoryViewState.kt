package app.search.history

import app.adapter.model.DisplayModel
import app.adapter.model.EmptyState
import app.model.ImageResource
import app.model.StringResource
import app.model.Text
import app.resource.DrawableIds
import app.resource.StringResources
import app.search.adapter.model.SectionItemDisplayModel

/**
 * Represents the state of SearchHistoryView.
 */
sealed class SearchHistoryViewState {

    /**
     * Rows to render. States other than Loaded hold exactly one placeholder row.
     */
    abstract val items: List<DisplayModel>
    /**
     * True only in Loaded, even when its history list is empty.
     */
    abstract val isClearable: Boolean

    /** Initial and full-screen loading state. Shows nothing more than a loading overlay. */
    object Empty : SearchHistoryViewState() {
        override val items: List<EmptyState> = listOf(EmptyState.LoadingState)
        override val isClearable: Boolean = false
    }

    /** List of [SectionItemDisplayModel]s representing history items. */
    class Loaded(val historyItems: List<SectionItemDisplayModel>) : SearchHistoryViewState() {
        /**
         * The same list as historyItems, exposed as the rows to render.
         */
        override val items: List<SectionItemDisplayModel> = historyItems
        override val isClearable: Boolean = true
    }

    /** Shown once the history has been cleared. */
    object Cleared : SearchHistoryViewState() {
        /**
         * A no-content placeholder rather than Empty's loading row, so a cleared history isn't
         * shown as loading.
         */
        override val items: List<EmptyState> = listOf(EmptyState.NoContentState(
            image = ImageResource(DrawableIds.ic_emptyview_report_sent),
            title = StringResource(StringResources.empty_title_cleared),
            subtitle = StringResource(StringResources.empty_description_cleared))
        )
        override val isClearable: Boolean = false
    }

    /** Shows the error message. */
    class Error(message: Text) : SearchHistoryViewState() {
        override val items: List<EmptyState> = listOf(EmptyState.ErrorState(subtitle = message))
        override val isClearable: Boolean = false
    }
}
