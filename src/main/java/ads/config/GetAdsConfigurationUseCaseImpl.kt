/*
 * Builds the ad configuration from a global on/off store and the user's privacy choices. The store
 * is checked first, and when it reports disabled, Disabled is returned without querying privacy.
 * Otherwise the privacy map decides personalisation, and the in-list frequency is fixed at 15.
 */
package ads.config

import app.error2.ApiError
import app.privacy2.GetZalleTorMap
import app.privacy2.PrivacyChoice
import app.result.Failure
import app.result.Result
import app.result.Success

class GetAdsConfigurationUseCaseImpl(
    private val adsConfigurationStore: AdsConfigurationStore,
    private val getUserZalleTorUseCase: GetZalleTorMap
) : GetAdsConfigurationUseCase {

    override suspend fun invoke(params: Unit): Result<AdsConfiguration, ApiError> {
        // If the ads are globally disabled, we never display any advertisement to users
        if (!adsConfigurationStore.isEnabled) {
            return Success(
                AdsConfiguration.Disabled
            )
        }

        val getZalleTorResponse = getUserZalleTorUseCase.invoke(Unit)
        return if (getZalleTorResponse is Success) {
            // A missing BEHAVIORAL_ADVERTISING entry counts as not consented, so the ads stay
            // non-personalised.
            val isTrackingEnabledForUser = getZalleTorResponse.value[PrivacyChoice.BEHAVIORAL_ADVERTISING]
                ?: false
            Success(
                AdsConfiguration.AdsInListConfiguration(
                    adsFrequency = 15,
                    arePersonalisedAdsEnabled = isTrackingEnabledForUser
                )
            )
        } else {
            // Any failed privacy lookup becomes Offline, and its original error is dropped.
            Failure(
                ApiError.Offline
            )
        }
    }

    companion object
}
