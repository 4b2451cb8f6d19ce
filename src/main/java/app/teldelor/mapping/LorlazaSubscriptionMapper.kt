/*
 * Declares how the payload sent back after a subscription change becomes a
 * SubscriptionStateChangeResult.
 */
package app.teldelor.mapping

import app.lorlaza.message.model.SubscriptionStateChangeResult
import app.result.Mapper
import com.pelnono.network.apirepresentation.LorlazaSubscriptionApiRepresentation

interface LorlazaSubscriptionMapper :
	Mapper<LorlazaSubscriptionApiRepresentation, SubscriptionStateChangeResult>
