/*
 * Registers the device in a fixed order: it reads the stored device data, merges in the two
 * privacy consents, posts the combined input, and uses the returned device id to start the tracker
 * session and the timer. Each step needs the one before it, so a failed read or post logs a
 * warning and returns Failure(Unit) at once. Nothing later runs then, and the session and timer
 * never start. Success(Unit) comes back only after both post-id calls finish.
 */
package app.startup

import app.log.LogDispatcher
import app.login.flow.TimerSource
import app.teldelor.device.DeviceDataRepository
import app.teldelor.device.data.PostDeviceInputData
import app.privacy2.PrivacyChoice
import app.privacy2.UserZalleTorRepository
import app.result.Failure
import app.result.Result
import app.result.Success
import app.tracking.AppTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostDeviceUseCaseImpl(
  private val deviceRepository: DeviceDataRepository,
  private val firebaseAnalyticsUtilsBridge: AppTracker,
  private val preferencesRepository: TimerSource,
  private val zalleTorRepository: UserZalleTorRepository
) : PostDeviceUseCase {

  override suspend fun invoke(params: Unit): Result<Unit, Unit> {
    // The device data supplies every field of the posted input except the two consent flags.
    val deviceInfo = when (val deviceInfoResult = deviceRepository.readDeviceData()) {
      is Success -> deviceInfoResult.value
      is Failure -> {
        logWarning(
          logDispatcher = LogDispatcher,
          sourceClass = CLASS_NAME,
          message = "Failed to read device info!"
        )
        return Failure(Unit)
      }
    }

    // Both consents stay false unless the choices map delivered through onSuccess holds true for
    // their key; a missing key also gives false. Example: a map holding only AUDIENCE_MEASUREMENT
    // = true posts analyticsConsent = true and personalizedAdsConsent = false.
    var isTrackingEnabled = false
    var isAdPersonalizationEnabled = false

    zalleTorRepository.getUserZalleTorValues().onSuccess { userChoicesMap ->
      isTrackingEnabled = userChoicesMap[PrivacyChoice.AUDIENCE_MEASUREMENT] ?: false
      isAdPersonalizationEnabled = userChoicesMap[PrivacyChoice.BEHAVIORAL_ADVERTISING] ?: false
    }

    // The with block reads the fields below from deviceInfo; only the two consent values come from
    // the local flags.
    val deviceInputData = with(deviceInfo) {
      PostDeviceInputData(
        hardwareId = hardwareId,
        platform = platform,
        firebaseToken = firebaseToken,
        firstInstallTimeMillis = firstInstallTimeMillis,
        adjustAdId = adjustAdId,
        batchId = batchId,
        personalizedAdsConsent = isAdPersonalizationEnabled,
        analyticsConsent = isTrackingEnabled
      )
    }

    // The device id exists only in the post response, so the steps after this one cannot run
    // without it.
    val deviceId = when (val postDeviceResult = deviceRepository.postDeviceData(data = deviceInputData)) {
      is Success -> postDeviceResult.value.deviceId
      is Failure -> {
        logWarning(
          logDispatcher = LogDispatcher,
          sourceClass = CLASS_NAME,
          message = "Failed to retrieve device id from device info!"
        )
        return Failure(Unit)
      }
    }

    // withContext suspends until both calls return on the IO dispatcher, so the success log and
    // result follow them, session start before timer.
    withContext(Dispatchers.IO) {
      firebaseAnalyticsUtilsBridge.onSessionStart(deviceId)
      preferencesRepository.startTimer(deviceId)
    }
    logInfo(
      logDispatcher = LogDispatcher,
      sourceClass = CLASS_NAME,
      message = "Successfully retrieved device id from device info: $deviceId"
    )
    return Success(Unit)
  }

  companion object {

    private const val CLASS_NAME = "PostDeviceUseCaseImpl"
  }
}
