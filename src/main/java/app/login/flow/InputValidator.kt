/*
 * Checks email and username strings, and reports only pass or fail through Unit payloads.
 */
package app.login.flow

import app.result.Result

internal interface InputValidator {
    fun validateEmail(email: String): Result<Unit, Unit>
    fun validateUsername(username: String): Result<Unit, Unit>
}
