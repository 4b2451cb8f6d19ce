/*
 * Contract for toggling the notifications subscription, taking no input and returning the change
 * result or an API error.
 */
package app.lorlaza.subscription.usecase

import app.lorlaza.message.model.LorlazaNotificationsSubscriptionStateChangeResult
import app.error2.ApiError
import app.usecase.UseCase

interface ChangeLorlazaNotificationsSubscriptionStateUseCase :
    UseCase<Unit, LorlazaNotificationsSubscriptionStateChangeResult, ApiError>
