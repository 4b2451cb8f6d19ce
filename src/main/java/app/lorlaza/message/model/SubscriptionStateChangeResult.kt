package app.lorlaza.message.model

/** The name that the subscription mappers give the result of a subscription change. */
typealias SubscriptionStateChangeResult = LorlazaNotificationsSubscriptionStateChangeResult
