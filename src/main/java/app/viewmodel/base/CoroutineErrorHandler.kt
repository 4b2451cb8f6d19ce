/*
 * Coroutine context element that logs uncaught coroutine exceptions under the ViewModelBase tag.
 * The key passed in decides which context slot it fills; IdlingViewModel passes
 * CoroutineExceptionHandler's key so that it serves as the exception handler. A cancellation logs
 * an info line and then the exception at debug level. Any other exception logs a warning and then
 * the exception as an error.
 */
package app.viewmodel.base

import android.util.Log
import app.log.logError
import app.log.logInfo
import app.log.logWarning
import app.log.LogDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineErrorHandler(key: CoroutineContext.Key<*>,
                            private val viewModel: IdlingViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {

        // Also matches Kotlin coroutine cancellations, since on the JVM Kotlin's
        // CancellationException is this class.
        if (exception is CancellationException) {
            logInfo(LogDispatcher.instance, "ViewModelBase", "CancellationException thrown during coroutine execution:")
            LogDispatcher.instance.log(Log.DEBUG, "ViewModelBase", exception, null)
        } else {
            logWarning(LogDispatcher.instance, "ViewModelBase", "Exception thrown during coroutine execution:")
            logError(LogDispatcher.instance, "ViewModelBase", exception)
        }
    }
}
