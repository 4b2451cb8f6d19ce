/*
 * Declares a flow use case yielding search section items or an ApiError.
 */
package app.search.history3

import app.error2.ApiError
import app.search2.SearchSectionItem
import app.usecase.ResultFlowUseCase

interface SearchHistorySectionsUseCase : ResultFlowUseCase<
  Unit,
  List<SearchSectionItem>,
  ApiError
>
