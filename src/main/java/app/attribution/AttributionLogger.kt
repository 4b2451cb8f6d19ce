/*
 * Contract for recording an Attribution, as a call that may suspend.
 */
package app.attribution

interface AttributionLogger {
    suspend fun logAttribution(attribution: Attribution)
}
