/*
 * Turns a clickable element payload into its model by copying the label and converting any
 * destination through DestinationMapper.
 */
package app.teldelor.mapping

import app.teldelor.model.ClickableUIElement
import app.result.Mapper
import com.pelnono.network.apirepresentation.ClickableUIElementApiRepresentation

class ClickableUIElementMapper constructor(
	private val destinationMapper: DestinationMapper
) :
	Mapper<ClickableUIElementApiRepresentation, ClickableUIElement> {

	/**
	 * The destination's sync date is the clock time at the moment this runs, not a date supplied
	 * by the caller.
	 */
	override fun apply(input: ClickableUIElementApiRepresentation) = ClickableUIElement(
		label = input.label,
		destination = input.destination?.let { destinationMapper.apply(it to System.currentTimeMillis()) }
	)
}
