/*
 * Declares the conversion of a subscription status payload into a SubscriptionState.
 */
package app.teldelor.mapping

import app.lorlaza.message.model.SubscriptionState
import app.result.Mapper
import com.pelnono.network.apirepresentation.LorlazaSubscriptionStatusApiRepresentation

interface SubscriptionStatusMapper :
	Mapper<LorlazaSubscriptionStatusApiRepresentation, SubscriptionState>
