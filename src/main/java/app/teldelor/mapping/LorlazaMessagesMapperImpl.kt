/*
 * Converts each message payload in order and turns its display date from seconds into
 * milliseconds. A null input gives an empty list.
 */
package app.teldelor.mapping

import app.lorlaza.home.LorlazaMessage
import com.pelnono.network.apirepresentation.LorlazaMessageApiRepresentation
import java.util.concurrent.TimeUnit

class LorlazaMessagesMapperImpl : LorlazaMessagesMapper {

	override fun apply(messages: List<LorlazaMessageApiRepresentation>?): List<LorlazaMessage> {
		return messages?.map {
			// The conversion multiplies by 1,000, so a displayDateInSeconds of 1,500 becomes a
			// displayDateMillis of 1,500,000.
			LorlazaMessage(
				id = it.id,
				sortValue = it.sortValue,
				displayDateMillis = it.displayDateInSeconds * TimeUnit.SECONDS.toMillis(1L),
				content = it.content
			)
		}
			?: listOf()
	}
}
