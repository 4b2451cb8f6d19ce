package app.startup

import app.result.Result

interface ScheduleDeviceInfoTransmissionRepository {
  /**
   * Failure carries Unit, so callers learn only that scheduling did not succeed.
   */
  suspend fun scheduleTransmission(): Result<Unit, Unit>
}
