/*
 * Declares the suspending remote call that loads the device-info transmission schedule.
 */
package app.postdevice.repository

import app.result.Result

interface ScheduleDeviceInfoRemoteDataStore {
    suspend fun loadSchedule(): Result<Unit, Unit>
}
