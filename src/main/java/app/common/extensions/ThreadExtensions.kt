package app.common.extensions

import app.result.Clock
import pepper.thread.PepperThread
import java.util.concurrent.TimeUnit

/**
 * A thread shows its temperature once it has one and has started: a start date still to come
 * hides it.
 */
fun PepperThread.shouldShowTemperature(clock: Clock): Boolean {
    val start = startDateInMilliseconds
    return temperatureLevel != null && (start == null || start <= clock.now(TimeUnit.MILLISECONDS))
}
