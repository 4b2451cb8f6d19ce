package app.teldelor.mapping

import app.error.ApiError
import app.teldelor.model.ScreenState
import e.a.p.apierror.ApiErrorResult
import app.result.Mapper
import com.pelnono.network.apirepresentation.MssuValidationError

/**
 * Mapper used to convert ApiResult to ScreenState.ValidationException
 * to define the error message of each text field in MSSU.
 */
internal interface MssuValidationMapper : Mapper<ApiErrorResult<MssuValidationError>, ApiError<out ScreenState>>
