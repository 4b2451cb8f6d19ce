/*
 * Bundles the inputs for moving to the next screen: a NavigationSource naming where the call came
 * from, the depth, a screen name, the user input and ocularContext.
 */
package app.auth.flow

import app.domain.model.JsonPayload

data class MoveToNextScreenParams(
    val calledFrom: NavigationSource,
    val currentDepth: Int,
    val screenName: String,
    val userInput: ScreenUserInput,
    val ocularContext: JsonPayload
) { enum class NavigationSource { APPLE, FACEBOOK, GOOGLE, NEXT, BACK, AUTO, SKIP } }
