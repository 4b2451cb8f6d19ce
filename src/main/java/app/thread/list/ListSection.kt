/*
 * Builds the display items for each state of the thread list: header with loading, loaded threads,
 * error, empty, and plain loading. Each section computes its item list once at construction, and
 * items() returns that same list on every call. An optional header is always placed first. Error
 * and empty sections wrap the caller's click callback in a retry or refresh button.
 */
package app.thread.list

import app.adapter.model.DisplayModel
import app.adapter.model.EmptyState.ErrorState
import app.adapter.model.EmptyState.LoadingState
import app.adapter.model.EmptyState.NoContentState
import app.model.MenuItem
import app.model.StringResource
import app.model.Text
import app.resource.StringResources

sealed class ListSection {
  abstract fun items(): List<DisplayModel>

  class HeaderSection(
    header: DisplayModel? = null
  ) : ListSection() {
    // A header pushes the loading placeholder to index 1, so header H gives [H, LoadingState].
    private val items = mutableListOf<DisplayModel>(LoadingState).apply {
      if (header != null) add(0, header)
    }

    override fun items(): List<DisplayModel> = items
  }

  class ThreadSection(
    threadList: List<DisplayModel>,
    header: DisplayModel? = null
  ) : ListSection() {
    /**
     * With a header a new list is built; without one, the caller's list is returned as passed.
     */
    private val items = if (header == null) threadList else listOf(header) + threadList

    override fun items(): List<DisplayModel> = items
  }

  class ErrorStateSection(
    subtitle: Text,
    onClicked: () -> Unit,
    header: DisplayModel? = null
  ) : ListSection() {
    private val items = mutableListOf<DisplayModel>(
      ErrorState(
        subtitle = subtitle,
        button = MenuItem.Regular(
          label = StringResource(StringResources.empty_button_retry),
          onClicked = onClicked
        )
      )
    ).apply {
      if (header != null) add(0, header)
    }

    override fun items(): List<DisplayModel> = items
  }

  class EmptyStateSection(
    onClicked: () -> Unit,
    header: DisplayModel? = null
  ) : ListSection() {
    private val items = mutableListOf<DisplayModel>(
      NoContentState(
        subtitle = StringResource(StringResources.empty_description_no_content),
        button = MenuItem.Regular(
          label = StringResource(StringResources.empty_button_refresh),
          onClicked = onClicked
        )
      )
    ).apply {
      if (header != null) add(0, header)
    }

    override fun items(): List<DisplayModel> = items
  }

  /**
   * A single shared instance that never has a header, unlike HeaderSection.
   */
  object LoadingSection : ListSection() {
    private val items: List<DisplayModel> = listOf(LoadingState)

    override fun items(): List<DisplayModel> = items
  }
}
