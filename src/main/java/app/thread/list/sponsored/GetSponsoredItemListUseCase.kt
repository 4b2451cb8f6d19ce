/*
 * Declares a flow use case from Criteria2 to streams of SponsoredItem lists.
 */
package app.thread.list.sponsored

import app.domain.model.Criteria2
import app.error2.ApiError
import app.usecase.FlowUseCase

typealias GetSponsoredItemListUseCase =
  FlowUseCase<Criteria2, List<SponsoredItem>, ApiError>
