/*
 * Fixes the flow use case to take Unit and to produce Long values or ApiError failures.
 */
package app.domain.repository

import app.error2.ApiError
import app.usecase.FlowUseCase

interface PagedRepository : FlowUseCase<Unit, Long, ApiError>
