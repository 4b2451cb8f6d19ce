/*
 * Declares a lookup by hash string that succeeds with Unit or fails with ApiError.
 */
package app.listbanner.domain

import app.error2.ApiError
import app.usecase.UseCase

interface ListBannerLookupUseCase : UseCase<String, Unit, ApiError>
