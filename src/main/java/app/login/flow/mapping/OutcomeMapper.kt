/*
 * Names the Mapper specialization that turns LoginFlow.Outcome values into ApiError.
 */
package app.login.flow.mapping

import app.error2.ApiError
import app.login.flow.LoginFlow
import app.result.Mapper

internal interface OutcomeMapper : Mapper<LoginFlow.Outcome, ApiError>
