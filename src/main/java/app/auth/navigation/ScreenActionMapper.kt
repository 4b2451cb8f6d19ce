/*
 * Narrows Mapper so implementations turn an ApiError carrying ScreenState into an Outcome.
 */
package app.auth.navigation

import app.login.flow.LoginFlow.Outcome
import app.error.ApiError
import app.teldelor.model.ScreenState
import app.result.Mapper

internal interface ScreenActionMapper : Mapper<ApiError<ScreenState>, Outcome>
