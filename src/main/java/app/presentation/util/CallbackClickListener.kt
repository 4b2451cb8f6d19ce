/*
 * Adapts a no-argument lambda to a View click listener and ignores the clicked view.
 */
package app.presentation.util

import android.view.View

class CallbackClickListener(private val callback: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        callback()
    }
}
