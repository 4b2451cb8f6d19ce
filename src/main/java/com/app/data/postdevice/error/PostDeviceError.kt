package com.app.data.postdevice.error

/** The post-device call's own error (the one that ScheduleStateMapper maps) under the name that its data store imports. */
typealias PostDeviceError = app.schedule.transmission.state.ScheduleState
