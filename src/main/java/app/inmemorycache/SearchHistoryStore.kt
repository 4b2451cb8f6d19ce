/*
 * Holds search terms in an in-memory HashSet, so a repeated term is stored once. deleteSearchTerm
 * checks membership only, returning Success(true) when the term is present and Success(false)
 * otherwise, and leaves the set unchanged.
 */
package app.inmemorycache

import app.result.Result
import app.result.Success
import app.search.data.SearchRepository

class SearchHistoryStore: SearchRepository {

    private val searches = HashSet<String>()

    override suspend fun saveSearchTerm(term: String): Result<Unit, Unit> {
        searches.add(term)
        return Success(Unit)
    }

    override suspend fun deleteSearchTerm(term: String): Success<Boolean> {
        return when (searches.contains(term)){
            true -> Success(true)
            else -> Success(false)
        }
    }
}
