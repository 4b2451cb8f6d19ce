/*
 * Declares the use case that clears search history, taking no input.
 */
package app.search.history3

import app.usecase.UseCase

interface ClearSearchHistoryUseCase : UseCase<Unit, Unit, Unit>
