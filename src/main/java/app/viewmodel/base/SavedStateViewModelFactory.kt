/*
 * Bridges a ViewModelFactory into AndroidX saved-state creation. The superclass supplies a
 * SavedStateHandle tied to the owner and defaultArgs, and create forwards that handle to the
 * wrapped factory. The key and the requested class are not used, so every request returns what the
 * wrapped factory builds.
 */
package app.viewmodel.base

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class SavedStateViewModelFactory<T:ViewModel>(
        private val viewModelFactory: ViewModelFactory<T>,
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * Creates the ViewModel through [viewModelFactory] with the given saved state handle.
     */
    override fun <T: ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            viewModelFactory.create(handle) as T
}
