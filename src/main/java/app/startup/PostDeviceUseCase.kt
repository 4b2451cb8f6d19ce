/*
 * Declares the use case that registers the device, taking no input.
 */
package app.startup

import app.usecase.UseCase

interface PostDeviceUseCase : UseCase<Unit, Unit, Unit>
