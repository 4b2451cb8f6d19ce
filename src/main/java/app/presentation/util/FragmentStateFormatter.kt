/*
 * Formats a fragment's identity and lifecycle flags into one debug string.
 */
package app.presentation.util

import androidx.fragment.app.Fragment

class FragmentStateFormatter : (Fragment) -> String {

    override fun invoke(fragment: Fragment): String {
        // For example, the string is "<fragment> visible:true hidden:false added:true
        // removing:false".
        return "$fragment visible:${fragment.isVisible} hidden:${fragment.isHidden} added:${fragment.isAdded} removing:${fragment.isRemoving}"
    }

    companion object {
        /**
         * The formatter holds no state, so this one shared instance can be reused.
         */
        val instance = FragmentStateFormatter()
    }
}
