/*
 * Maps a click event from its network form to the app model by copying its event name and event
 * data unchanged.
 */
package app.teldelor.mapping

import app.data.model.OcularOnClickEvent
import com.pelnono.network.apirepresentation.OcularOnClickEventApiRepresentation

class DefaultOcularOnClickEventMapper: OcularOnClickEventMapper {
    override fun apply(input: OcularOnClickEventApiRepresentation): OcularOnClickEvent
            = OcularOnClickEvent(input.eventName, input.eventData)
}
