/*
 * Bundles the depth, the user input, a ScreenData2 value and ocularContext for moving back.
 */
package app.auth.flow

import app.domain.model.JsonPayload

data class MoveToPreviousScreenParams(
    val currentDepth: Int,
    val userInput: ScreenUserInput,
    val screenData: ScreenData2,
    val ocularContext: JsonPayload
)
