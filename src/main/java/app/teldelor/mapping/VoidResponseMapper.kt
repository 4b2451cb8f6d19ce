package app.teldelor.mapping

import app.lorlaza.home.LorlazaResult
import app.error.ApiError
import e.a.p.apierror.ApiErrorResult
import app.result.Mapper

/**
 * Turns a failed call with no response body into a lorlaza-typed ApiError.
 */
internal interface VoidResponseMapper : Mapper<ApiErrorResult<Void>, ApiError<LorlazaResult>>
