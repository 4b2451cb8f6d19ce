/*
 * Groups the current screen, its depth and user input; equality is by reference, not by value.
 */
package app.teldelor.state

import app.auth.flow.ScreenUserInput
import com.pelnono.presentation.mssu.model.ScreenData

class MssuScreenData(
    val currentDepth: Int,
    val currentScreen: ScreenData,
    val userInput: ScreenUserInput
)
