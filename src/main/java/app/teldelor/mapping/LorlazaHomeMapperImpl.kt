/*
 * Builds a LorlazaHome by converting the payload's subscription status and its message list
 * through the two injected mappers.
 */
package app.teldelor.mapping

import app.lorlaza.home.LorlazaHome
import com.pelnono.network.apirepresentation.LorlazaHomeApiRepresentation

class LorlazaHomeMapperImpl constructor(
	private val subscriptionStatusMapper: SubscriptionStatusMapper,
	private val lorlazaMessagesMapper: LorlazaMessagesMapper
) : LorlazaHomeMapper {

	override fun apply(input: LorlazaHomeApiRepresentation): LorlazaHome {
		// A null message list comes back from the messages mapper as an empty list, so the home
		// model always has a list.
		return LorlazaHome(
			subscriptionStatusMapper.apply(input.subscriptionStatus),
			lorlazaMessagesMapper.apply(input.messages)
		)
	}
}
