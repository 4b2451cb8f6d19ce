/*
 * Declares the contract for turning a network click event into the app's click event model.
 */
package app.teldelor.mapping

import app.data.model.OcularOnClickEvent
import app.result.Mapper
import com.pelnono.network.apirepresentation.OcularOnClickEventApiRepresentation

interface OcularOnClickEventMapper : Mapper<OcularOnClickEventApiRepresentation, OcularOnClickEvent>
