/*
 * Contract for stepping through login screens, where each suspend call returns a Result that pairs
 * ScreenData2 with an Outcome. The Outcome cases are field-specific errors carrying messages, a
 * general ValidationError, a Failure carrying a message, and four singleton states without data.
 * The move calls take the current depth together with flattened MssuInputRepresentation input.
 */
package app.login.flow

import app.auth.flow.MssuInputRepresentation
import app.auth.flow.ScreenData2
import app.result.Result

internal interface LoginFlow {
    /**
     * Sealed, so a mapper such as DefaultOutcomeMapper can match every case exhaustively without
     * an else branch.
     */
    sealed class Outcome {
        class Failure(val message: String) : Outcome()
        class AvatarError(val validationError: String) : Outcome()
        class EmailError(val validationError: String) : Outcome()
        class NameError(val validationError: String) : Outcome()
        class PasswordError(val validationError: String) : Outcome()
        class RulesError(val validationError: String) : Outcome()
        class UsernameError(val validationError: String) : Outcome()
        class ValidationError(val validationError: String) : Outcome()
        object Back : Outcome()
        object Cancelled : Outcome()
        object Skipped : Outcome()
        object Success : Outcome()
    }

    suspend fun acceptRules(acceptRules: Boolean): Result<ScreenData2, Outcome>
    suspend fun moveToScreen(
        currentDepth: Int,
        input: MssuInputRepresentation
    ): Result<ScreenData2, Outcome>
    suspend fun moveToAdditionalScreen(
        currentDepth: Int,
        input: MssuInputRepresentation
    ): Result<ScreenData2, Outcome>
}
