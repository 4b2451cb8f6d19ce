package app.teldelor.mapping

import app.lorlaza.home.LorlazaHome
import app.result.Mapper
import com.pelnono.network.apirepresentation.LorlazaHomeApiRepresentation

/**
 * Converts the API lorlaza home payload into the LorlazaHome model.
 */
interface LorlazaHomeMapper : Mapper<LorlazaHomeApiRepresentation, LorlazaHome>
