/*
 * Contract that takes Criteria2 and yields a result flow of exploration list items or ApiError.
 */
package app.exploration.list

import app.domain.model.Criteria2
import app.error2.ApiError
import app.usecase.ResultFlowUseCase

interface ExplorationItemsUseCase :
    ResultFlowUseCase<Criteria2, List<ExplorationListItem>, ApiError>
