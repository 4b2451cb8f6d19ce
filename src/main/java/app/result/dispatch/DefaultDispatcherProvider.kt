/*
 * Supplies the standard coroutine dispatchers: Dispatchers.IO for blocking work and
 * Dispatchers.Main for the main thread.
 */
package app.result.dispatch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher

class DefaultDispatcherProvider : DispatcherProvider {
    override fun io(): CoroutineDispatcher = Dispatchers.IO
    override fun main(): CoroutineDispatcher = Dispatchers.Main
}
