package app.result.dispatch

import o.a.y_2

/**
 * Callers obtain dispatchers through this interface, so another implementation can be supplied in
 * their place.
 */
interface DispatcherProvider {
    fun io(): y_2
    fun main(): y_2
}
