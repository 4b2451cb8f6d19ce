/*
 * Declares the mapping from a subscription state to a notification menu item.
 */
package app.presentation.mapper

import app.lorlaza.message.model.SubscriptionState
import app.presentation.lorlaza.NotificationMenuItem
import app.result.Mapper

interface ActionMapper : Mapper<SubscriptionState, NotificationMenuItem>
