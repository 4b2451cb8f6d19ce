/*
 * Builds a ViewModel of type T from a SavedStateHandle.
 */
package app.viewmodel.base

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

interface ViewModelFactory<T:ViewModel> {
    fun create(handler: SavedStateHandle): T
}
