/*
 * Implements TrackersVersionCheck as a chain of two use cases, each called with Unit.
 */
package app.privacy2

import app.result.Failure
import app.result.Result
import app.result.Success
import app.startup.ScheduleDeviceInfoTransmissionUseCase

/**
 * Runs ZalleTorRefresh first and schedules device info transmission only after it succeeds.
 */
class SaveAllUserZalleTorUseCaseImpl(
    private val consentToAllUserZalleTorUseCase: ZalleTorRefresh,
    private val scheduleDeviceInfoTransmissionUseCase: ScheduleDeviceInfoTransmissionUseCase
) : TrackersVersionCheck {

    override suspend operator fun invoke(params: Unit): Result<Unit, Unit> {
        // A Failure from the first call is returned as is and nothing is scheduled; on Success,
        // the scheduling call's own Result becomes the return value.
        return when(val result = consentToAllUserZalleTorUseCase(params)){
            is Success -> {
                scheduleDeviceInfoTransmissionUseCase(Unit)
            }
            is Failure -> result
        }
    }
}
