package app.teldelor.device.data

/** What the app reads of this device before posting it. */
data class ReadDeviceData(
    val hardwareId: String,
    val platform: String,
    val firebaseToken: String,
    val firstInstallTimeMillis: Long,
    val adjustAdId: String,
    val batchId: String
)
