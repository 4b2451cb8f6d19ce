package app.teldelor.device

/** The device id that the server gives back for a posted device. */
data class PostDeviceDataRepresentation(val deviceId: Long)
