/*
 * Builds a toggleable element model that takes only the payload's label; the mapper needs no
 * dependencies.
 */
package app.teldelor.mapping

import app.teldelor.model.ToggleableUIElement
import app.result.Mapper
import com.pelnono.network.apirepresentation.ToggleableUIElementApiRepresentation

class ToggleableUIElementMapper constructor() :
	Mapper<ToggleableUIElementApiRepresentation, ToggleableUIElement> {

	override fun apply(input: ToggleableUIElementApiRepresentation) = ToggleableUIElement(
		label = input.label
	)
}
