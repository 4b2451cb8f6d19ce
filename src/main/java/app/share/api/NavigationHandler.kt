/*
 * Declares a navigation request to a Destination with task flags and three extra parameters,
 * returning a Boolean result.
 */
package app.share.api

import android.content.Context
import com.pelnono.presentation.model.Destination

interface NavigationHandler {
    fun handleNavigation(
            context: Context,
            newTask: Boolean,
            removeTop: Boolean,
            destination: Destination,
            firstParam: String,
            secondParam: String,
            thirdParam: Boolean
    ): Boolean
}
