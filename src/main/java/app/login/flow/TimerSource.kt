/*
 * Starts a timer for a duration given in milliseconds, and reports only success or failure.
 */
package app.login.flow

import app.result.Result

interface TimerSource {
    fun startTimer(millis: Long): Result<Unit, Unit>
}
