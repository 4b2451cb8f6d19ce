/*
 * Pairs a thread temperature's text with the color used to draw it.
 */
package app.thread.display

import app.model.ColorValue
import app.model.Text

data class ThreadTemperatureDisplayModel(val text: Text, val color: ColorValue) {
    companion object ThreadTemperatureFactory
}
