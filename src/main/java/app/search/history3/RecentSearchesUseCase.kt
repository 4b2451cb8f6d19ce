/*
 * Declares the use case that fetches recent searches for a string query.
 */
package app.search.history3

import app.usecase.UseCase

interface RecentSearchesUseCase : UseCase<String, Unit, Unit>
