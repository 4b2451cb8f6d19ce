/*
 * Supplies the current time as a Long in whatever unit the caller asks for.
 */
package app.result

import java.util.concurrent.TimeUnit

interface Clock {
    fun now(timeUnit: TimeUnit) : Long
}
