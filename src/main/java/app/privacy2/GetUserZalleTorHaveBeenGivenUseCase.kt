/*
 * Contract for a parameterless use case yielding a UserZalleTor or a Unit failure.
 */
package app.privacy2

import app.usecase.UseCase

interface GetUserZalleTorHaveBeenGivenUseCase : UseCase<Unit, UserZalleTor, Unit>
