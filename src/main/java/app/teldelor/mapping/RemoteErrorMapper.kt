/*
 * Declares the contract that turns any remote error result into an app error.
 */
package app.teldelor.mapping

import app.error.ApiError
import e.a.p.apierror.ApiErrorResult
import app.result.Mapper

internal interface RemoteErrorMapper: Mapper<ApiErrorResult<*>, ApiError<*>>
