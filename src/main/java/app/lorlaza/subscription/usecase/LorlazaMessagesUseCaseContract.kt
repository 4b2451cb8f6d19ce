/*
 * Contract that takes no input and yields a flow of subscription states, with errors typed as
 * ApiError.
 */
package app.lorlaza.subscription.usecase

import app.lorlaza.message.model.SubscriptionState
import app.error2.ApiError
import app.usecase.FlowUseCase

interface LorlazaMessagesUseCaseContract : FlowUseCase<Unit, SubscriptionState, ApiError>
