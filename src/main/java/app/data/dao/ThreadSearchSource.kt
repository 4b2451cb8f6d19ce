/*
 * Public search contract exposing a result count and a Flow of sections for a query string.
 */
package app.data.dao

import app.search.suggestion.model.SearchSectionEntity
import kotlinx.coroutines.flow.Flow

interface ThreadSearchSource {

  fun getResultCount(): Int

  fun searchThreads(query: String): Flow<List<SearchSectionEntity>>
}
