/*
 * Requests card visibility with the fixed position -1 and returns the repository's Result
 * unchanged.
 */
package app.rating

class AppRatingCardVisibilityUseCaseImpl(
    private val appRatingCardVisibilityConfigurationRepository: CardVisibilityRepository
) : AppRatingCardVisibilityUseCase {
    override suspend fun invoke(params: Unit) = appRatingCardVisibilityConfigurationRepository.fetchCardVisibility(-1)
}
