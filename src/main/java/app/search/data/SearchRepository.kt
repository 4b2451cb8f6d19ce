/*
 * Declares suspending save and delete operations for one search term, each returning a Result.
 */
package app.search.data

import app.result.Result

interface SearchRepository {

    suspend fun saveSearchTerm(query: String): Result<Unit, Unit>

    suspend fun deleteSearchTerm(query: String): Result<Boolean, Unit>
}
