/*
 * Base ViewModel whose launch passes viewModelScope, the start mode and a context to
 * launchCoroutine. The context defaults to the provider's io dispatcher. Subclasses can reach
 * other dispatchers through dispatcherProvider.
 */
package app.viewmodel.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.coroutine.launchCoroutine
import app.result.dispatch.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlin.coroutines.CoroutineContext

abstract class BaseViewModel(
        protected val dispatcherProvider: DispatcherProvider
): ViewModel() {

    fun launch(
            context: CoroutineContext = dispatcherProvider.io(),
            start: CoroutineStart = CoroutineStart.DEFAULT,
            block: suspend CoroutineScope.() -> Unit
    ) = launchCoroutine(viewModelScope, context, start, block)
}
