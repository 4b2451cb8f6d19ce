/*
 * Declares the use case that applies a set of privacy choices.
 */
package app.analytics

import app.privacy2.PrivacyChoice
import app.usecase.UseCase

interface ConsentUpdateHandler : UseCase<Map<PrivacyChoice, Boolean>, Unit, Unit>
