package app.main.common.android.extensions

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.model.PopoverDisplayModel
import app.model.Text
import app.popover.AutoDismissPopover
import app.share.api.NavigationHandler
import com.pelnono.presentation.model.Destination

/** The text as the screen shows it in this context. */
fun Text.localize(context: Context): String = toCharSequence(context).toString()

/** Opens the screen of the destination, telling the screen that opened it and the source. */
fun NavigationHandler.openDestination(
    context: Context,
    newTask: Boolean,
    removeTop: Boolean,
    destination: Destination,
    screenName: String,
    destinationSource: String
): Boolean = handleNavigation(context, newTask, removeTop, destination, screenName, destinationSource, false)

/** Shows the popover at the [gravity] edge of [parent]; it hides itself. Nothing where there is none. */
fun AutoDismissPopover.showPopOver(parent: ViewGroup, popover: PopoverDisplayModel?, gravity: Int) {
    popover ?: return
    val context = parent.context
    val view = inflatePopover(
        parent,
        popover.title.localize(context),
        popover.message.localize(context),
        ContextCompat.getColor(context, popover.tintResId),
        gravity
    )
    bindDismiss(parent, view)
}
