/*
 * Implements the startup transmission-scheduling repository by passing each request to the remote
 * data store.
 */
package app.postdevice.repository

import app.result.Result
import app.startup.ScheduleDeviceInfoTransmissionRepository

class ScheduleDeviceInfoTransmissionRepositoryImpl(
    private val scheduleDeviceInfoTransmissionRemoteDataStore: ScheduleDeviceInfoRemoteDataStore,
) : ScheduleDeviceInfoTransmissionRepository {

    override suspend fun scheduleTransmission(): Result<Unit, Unit> {
        // Returns the store's result unchanged, with no retry or mapping here.
        return scheduleDeviceInfoTransmissionRemoteDataStore.loadSchedule()
    }
}
