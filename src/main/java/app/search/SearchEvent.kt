package app.search

import com.pelnono.presentation.model.Destination

/** What the search screen is asked to do once. */
sealed class SearchEvent {

    /** The query typed so far: its suggestions are to be shown. */
    data class ShowResults(val query: String) : SearchEvent()

    /** A suggestion was chosen: its destination is to be opened. */
    data class OpenDestination(val destination: Destination) : SearchEvent()
}
