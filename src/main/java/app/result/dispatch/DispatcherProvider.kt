/*
 * Puts the io and main coroutine dispatchers behind an interface, so another implementation can
 * supply different ones.
 */
package app.result.dispatch

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {
    fun io(): CoroutineDispatcher
    fun main(): CoroutineDispatcher
}
