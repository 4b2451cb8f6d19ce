/*
 * Declares list conversion for messages; the input list may be null but the result may not.
 */
package app.teldelor.mapping

import app.lorlaza.home.LorlazaMessage
import app.result.Mapper
import com.pelnono.network.apirepresentation.LorlazaMessageApiRepresentation

interface LorlazaMessagesMapper :
	Mapper<List<LorlazaMessageApiRepresentation>?, List<LorlazaMessage>>
