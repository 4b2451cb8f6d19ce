/*
 * Applies the user's privacy choices to Firebase Analytics, Crashlytics, Adjust and Batch in one
 * call. Each choice is read from the input map, and a missing choice counts as false, which means
 * collection is turned off.
 */
package app.analytics

import android.content.Context
import app.privacy2.PrivacyChoice
import app.result.Result
import app.result.Success
import com.adjust.sdk.Adjust
import com.batch.android.Batch
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

class FirebaseConsentHandler(private val context: Context) : ConsentUpdateHandler {
    /**
     * This never returns a failure result. An exception thrown by an SDK call propagates to the
     * caller instead.
     */
    override suspend operator fun invoke(input: Map<PrivacyChoice, Boolean>): Result<Unit, Unit> {
        return Success(
            context
                .applicationContext
                .let { applicationContext ->

                    val isErrorReportingEnabled =
                            input[PrivacyChoice.ERROR_REPORTS] ?: false
                    // Audience measurement drives both Firebase Analytics collection and Adjust.
                    val isAudienceMeasurementEnabled =
                            input[PrivacyChoice.AUDIENCE_MEASUREMENT] ?: false
                    val isFunctionalEnabled =
                            input[PrivacyChoice.FUNCTIONAL] ?: false


                    FirebaseAnalytics
                            .getInstance(applicationContext)
                            .also { firebaseAnalytics ->

                                firebaseAnalytics.setAnalyticsCollectionEnabled(
                                        isAudienceMeasurementEnabled
                                )

                            }

                    FirebaseCrashlytics
                            .getInstance()
                            .also { crashlytics ->

                                crashlytics.setCrashlyticsCollectionEnabled(isErrorReportingEnabled)
                            }

                    Adjust.setEnabled(isAudienceMeasurementEnabled)

                    // The functional choice alone decides Batch opt-in or opt-out. Batch gets the
                    // context as passed, not the application context used above.
                    if (isFunctionalEnabled) {
                        Batch.optIn(context)
                    } else {
                        Batch.optOut(context)
                    }
                }

        )
    }
}
