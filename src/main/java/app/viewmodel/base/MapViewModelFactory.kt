package app.viewmodel.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Keys are matched exactly first, then by any registered subtype of the requested class.
 */
class MapViewModelFactory(private val creators: Map<Class<out ViewModel>,
        Provider<ViewModel>>) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T: ViewModel> create(modelClass: Class<T>): T {

        // First, we check whether we have the specific modelClass, if it is missing, we look
        // for a registered subclass of it.
        var creator: Provider<*>? = creators[modelClass]

        if (creator == null) {
            for ((key, value) in creators) {
                // Takes the first matching subtype in map iteration order; with several matches,
                // that order decides which wins.
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }

        if (creator == null) {
            throw IllegalArgumentException("Unknown ViewModel class: $modelClass")
        }

        // Any provider failure is rethrown wrapped in a plain Exception.
        try {
            return creator.get() as T
        } catch (e: Exception) {
            throw Exception(e)
        }
    }
}
