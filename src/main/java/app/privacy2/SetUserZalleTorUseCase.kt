/*
 * Use case contract over a batch of UserPrivacyChoiceParams, with both other type arguments Unit.
 */
package app.privacy2

import app.usecase.UseCase

interface SetUserZalleTorUseCase : UseCase<Iterable<UserPrivacyChoiceParams>, Unit, Unit>
