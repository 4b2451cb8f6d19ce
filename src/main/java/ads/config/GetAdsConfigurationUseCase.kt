/*
 * Use case that takes no input and yields an AdsConfiguration or an ApiError.
 */
package ads.config

import app.error2.ApiError
import app.usecase.UseCase

interface GetAdsConfigurationUseCase : UseCase<Unit, AdsConfiguration, ApiError>
