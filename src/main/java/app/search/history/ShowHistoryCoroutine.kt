/*
 * Collects the search history flow and hands each result to the view model, while buffer lets
 * emissions continue as one is handled.
 */
package app.search.history

import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect

class ShowHistoryCoroutine(private val viewModel: SearchHistoryViewModel) {
    suspend operator fun invoke() {
        viewModel.getSearchHistory.invoke(Unit).buffer().collect {
            viewModel.onSearchHistoryResult(it)
        }
    }
}
