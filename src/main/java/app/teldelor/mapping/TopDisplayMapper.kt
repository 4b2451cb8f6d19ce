/*
 * Declares the conversion of a top display payload into the TopDisplay model.
 */
package app.teldelor.mapping

import app.data.model.TopDisplay
import app.result.Mapper
import com.pelnono.network.apirepresentation.TopDisplayApiRepresentation

interface TopDisplayMapper : Mapper<TopDisplayApiRepresentation, TopDisplay>
