/*
 * Screen event that carries a depth, the ScreenData2 to show and the user input.
 */
package app.auth.flow

class ShowScreen(
    val currentDepth: Int,
    val data: ScreenData2,
    val userInput: ScreenUserInput
) : ScreenEvent()
