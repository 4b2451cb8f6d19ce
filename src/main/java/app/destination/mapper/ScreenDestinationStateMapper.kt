/*
 * Builds presentation screen state from a ShowScreen event. It copies the depth and user input
 * unchanged and converts the screen data through the injected ScreenDataMapper.
 */
package app.destination.mapper

import app.auth.flow.ShowScreen
import app.teldelor.state.MssuScreenData

class ScreenDestinationStateMapper(
    private val domainScreenDataToPresentationScreenDataMapper: ScreenDataMapper
) : DestinationStateMapper {
    override fun apply(input: ShowScreen): MssuScreenData {
        return MssuScreenData(
            currentDepth = input.currentDepth,
            currentScreen = domainScreenDataToPresentationScreenDataMapper.apply(input.data),
            userInput = input.userInput,
        )
    }
}
