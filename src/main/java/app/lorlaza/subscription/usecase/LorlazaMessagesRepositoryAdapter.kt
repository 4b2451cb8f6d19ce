/*
 * Exposes the repository's notification subscription-state stream as this use case; the Unit
 * parameter is ignored.
 */
package app.lorlaza.subscription.usecase

import app.feed.FeedRepository

class LorlazaMessagesRepositoryAdapter(
    private val lorlazaRepository: FeedRepository,
) : LorlazaMessagesUseCaseContract {

    override suspend fun invoke(
        params: Unit,
    ) = lorlazaRepository.listenToNotificationsSubscriptionState()
}
