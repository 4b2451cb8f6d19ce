/*
 * Builds a SubscriptionStateChangeResult from the converted subscription status plus the payload's
 * message title and message, which pass through unchanged.
 */
package app.teldelor.mapping

import app.lorlaza.message.model.SubscriptionStateChangeResult
import com.pelnono.network.apirepresentation.LorlazaSubscriptionApiRepresentation

class LorlazaSubscriptionMapperImpl constructor(
	private val subscriptionStatusMapper: SubscriptionStatusMapper
) : LorlazaSubscriptionMapper {

	override fun apply(input: LorlazaSubscriptionApiRepresentation): SubscriptionStateChangeResult {
		// The arguments are positional, so their order has to stay state, then title, then
		// message.
		return SubscriptionStateChangeResult(
			subscriptionStatusMapper.apply(input.subscriptionStatus),
			input.messageTitle,
			input.message
		)
	}
}
