/*
 * Declares the use case that fetches search suggestions for a string query.
 */
package app.search.history3

import app.usecase.UseCase

interface SearchSuggestionsUseCase : UseCase<String, Unit, Unit>
