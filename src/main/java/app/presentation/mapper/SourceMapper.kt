/*
 * Declares the mapping from a notification subscription change result to a popover command.
 */
package app.presentation.mapper

import app.lorlaza.message.model.LorlazaNotificationsSubscriptionStateChangeResult
import app.model.DisplayCommand
import app.result.Transformer

interface SourceMapper : Transformer<LorlazaNotificationsSubscriptionStateChangeResult, DisplayCommand.PopoverDisplayCommand>
