package app.startup

import app.usecase.UseCase

/**
 * Takes no input and only wraps the repository's scheduling call for callers.
 */
interface ScheduleDeviceInfoTransmissionUseCase : UseCase<Unit, Unit, Unit>
