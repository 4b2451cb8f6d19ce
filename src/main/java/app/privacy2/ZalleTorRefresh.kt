/*
 * Contract for a parameterless use case with Unit success and Unit failure.
 */
package app.privacy2

import app.usecase.UseCase

interface ZalleTorRefresh : UseCase<Unit, Unit, Unit>
