/*
 * Saves the given privacy choices, then schedules device info transmission.
 */
package app.privacy2

import app.result.Result
import app.startup.ScheduleDeviceInfoTransmissionUseCase

class SaveUserZalleTorUseCaseImpl(
    private val setUserZalleTorUseCase: SetUserZalleTorUseCase,
    private val scheduleDeviceInfoTransmissionUseCase: ScheduleDeviceInfoTransmissionUseCase
) : SaveUserZalleTorUseCase {

    override suspend operator fun invoke(params: Iterable<UserPrivacyChoiceParams>): Result<Unit, Unit> =
        setUserZalleTorUseCase(params).also {
            // Scheduling runs after the save whether it succeeded or failed, and its result is
            // dropped, so the caller gets the save result.
            scheduleDeviceInfoTransmissionUseCase(Unit)
        }
}
