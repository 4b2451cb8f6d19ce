/*
 * Adds launchIdling to ViewModels. It extends the caller's context with a CoroutineErrorHandler,
 * starts the block through launchCoroutine with viewModelScope, and attaches a completion handler
 * to the returned Job.
 */
package app.viewmodel.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.coroutine.launchCoroutine
import app.result.dispatch.NoOpErrorHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A ViewModel whose coroutines log uncaught exceptions through [CoroutineErrorHandler].
 */
abstract class IdlingViewModel: ViewModel() {

    fun launchIdling(
            context: CoroutineContext = EmptyCoroutineContext,
            start: CoroutineStart = CoroutineStart.DEFAULT,
            block: suspend CoroutineScope.() -> Unit
    ): Job {

        // Added under CoroutineExceptionHandler's key, so it replaces any handler that the
        // caller's context already holds.
        val newContext = context
            .plus(CoroutineErrorHandler(CoroutineExceptionHandler, this@IdlingViewModel))

        return launchCoroutine(viewModelScope, newContext, start, block).apply {

            invokeOnCompletion(NoOpErrorHandler)
        }
    }
}
