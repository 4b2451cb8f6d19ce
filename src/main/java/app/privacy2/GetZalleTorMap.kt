/*
 * Contract for reading the raw privacy choice map, whose values may be null.
 */
package app.privacy2

import app.usecase.UseCase

interface GetZalleTorMap : UseCase<Unit, Map<PrivacyChoice, Boolean?>, Unit>
