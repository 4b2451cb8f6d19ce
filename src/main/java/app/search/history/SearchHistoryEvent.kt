/*
 * Messages from the history view model: open a destination, or refresh the options menu.
 */
package app.search.history

import com.pelnono.presentation.model.Destination

sealed class SearchHistoryEvent {

    data class OpenDestination(val destination: Destination) : SearchHistoryEvent()

    object InvalidateMenu : SearchHistoryEvent()
}
