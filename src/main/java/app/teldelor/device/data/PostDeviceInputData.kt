package app.teldelor.device.data

/** The device as it is posted, with the user's two consents. */
data class PostDeviceInputData(
    val hardwareId: String,
    val platform: String,
    val firebaseToken: String,
    val firstInstallTimeMillis: Long,
    val adjustAdId: String,
    val batchId: String,
    val personalizedAdsConsent: Boolean,
    val analyticsConsent: Boolean
)
