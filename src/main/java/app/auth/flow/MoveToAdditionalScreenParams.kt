/*
 * Bundles the current depth, the user input and the ocularContext JSON payload for an
 * additional-screen move.
 */
package app.auth.flow

import app.domain.model.JsonPayload

data class MoveToAdditionalScreenParams(
    val currentDepth: Int,
    val userInput: ScreenUserInput,
    val ocularContext: JsonPayload,
)
