/*
 * Maps the subscribed and unsubscribed payload statuses to the SubscriptionState values with the
 * same names.
 */
package app.teldelor.mapping

import app.lorlaza.message.model.SubscriptionState
import com.pelnono.network.apirepresentation.LorlazaSubscriptionStatusApiRepresentation
import com.pelnono.network.apirepresentation.LorlazaSubscriptionStatusApiRepresentation.SUBSCRIBED
import com.pelnono.network.apirepresentation.LorlazaSubscriptionStatusApiRepresentation.UNSUBSCRIBED

class SubscriptionStatusMapperImpl : SubscriptionStatusMapper {

	override fun apply(input: LorlazaSubscriptionStatusApiRepresentation): SubscriptionState {
		// This when has no else branch, so a new status value stops compilation until it is mapped
		// here.
		return when (input) {
			SUBSCRIBED -> SubscriptionState.SUBSCRIBED
			UNSUBSCRIBED -> SubscriptionState.UNSUBSCRIBED
		}
	}
}
