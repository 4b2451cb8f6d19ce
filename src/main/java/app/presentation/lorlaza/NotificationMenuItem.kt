/*
 * Models the notification menu entry as one of three singleton states with icon, badge and text
 * resource ids that default to 0, plus a visibility that defaults to ENABLED.
 */
package app.presentation.lorlaza

import app.resource.DrawableIds
import app.resource.StringResources

sealed class NotificationMenuItem(
    @JvmField val iconRes: Int = 0,
    @JvmField val badgeRes: Int = 0,
    @JvmField val textRes: Int = 0,
    @JvmField val visibility: Visibility = Visibility.ENABLED
) {
    enum class Visibility {
        HIDDEN,
        ENABLED
    }

    object UnsubscribeMenuItem : NotificationMenuItem(
        DrawableIds.ic_notifications_off_black_24dp,
        textRes = StringResources.menu_unsubscribe
    )

    object SubscribeMenuItem : NotificationMenuItem(
        DrawableIds.ic_notifications_on_black_24dp,
        textRes = StringResources.menu_subscribe
    )

    /**
     * Keeps every resource id at 0, so only its HIDDEN visibility sets it apart.
     */
    object HiddenMenuItem : NotificationMenuItem(visibility = Visibility.HIDDEN)

}
