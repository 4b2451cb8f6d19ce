/*
 * Declares the use case that removes one history entry, given its query.
 */
package app.search.history3

import app.usecase.UseCase

interface RemoveSearchHistoryItemUseCase : UseCase<String, Unit, Unit>
