package app.viewmodel.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as launchIn
import kotlin.coroutines.CoroutineContext

/**
 * A view model that launches its work in its own scope, cancelled when the view model is cleared.
 */
abstract class CoroutineViewModel : ViewModel(), CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launchIn(block = block)
}
