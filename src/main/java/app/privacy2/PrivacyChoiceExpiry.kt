/*
 * Choice lifetime of 365 days, which is 31,536,000,000 ms; leap days are not counted.
 */
package app.privacy2

import java.util.concurrent.TimeUnit

object PrivacyChoiceExpiry {
    val ONE_YEAR_IN_MILLIS: Long = TimeUnit.DAYS.toMillis(365)
}
