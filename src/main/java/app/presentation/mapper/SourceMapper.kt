package app.presentation.mapper

import app.lorlaza.message.model.LorlazaNotificationsSubscriptionStateChangeResult as SubscriptionStateChangeResult
import app.model.DisplayCommand
import app.result.Transformer

/**
 * Turns a subscription state change result into a popover command for display.
 */
interface SourceMapper : Transformer<SubscriptionStateChangeResult, DisplayCommand.PopoverDisplayCommand>
