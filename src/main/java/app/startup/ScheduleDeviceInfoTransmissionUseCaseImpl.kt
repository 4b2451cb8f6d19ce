/*
 * Schedules device info transmission by delegating to the repository and returning its result
 * unchanged.
 */
package app.startup

class ScheduleDeviceInfoTransmissionUseCaseImpl(
  private val scheduleDeviceInfoTransmissionRepository: ScheduleDeviceInfoTransmissionRepository
) : ScheduleDeviceInfoTransmissionUseCase {

  override suspend fun invoke(params: Unit) = scheduleDeviceInfoTransmissionRepository
    .scheduleTransmission()
}
