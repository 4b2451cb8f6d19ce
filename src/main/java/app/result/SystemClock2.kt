/*
 * Converts System.currentTimeMillis to the requested unit, truncating, so 1500 ms asked in SECONDS
 * gives 1.
 */
package app.result

import java.util.concurrent.TimeUnit

class SystemClock2 : Clock {
    override fun now(timeUnit: TimeUnit): Long {
        return timeUnit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
    }
}
