/*
 * Builds an info popover command from a subscription change result.
 */
package app.presentation.mapper

import app.lorlaza.message.model.SubscriptionStateChangeResult
import app.model.DisplayCommand
import app.model.PopoverDisplayModel
import app.model.StringLiteral

class DefaultSourceMapper : SourceMapper {
    override fun apply(input: SubscriptionStateChangeResult): DisplayCommand.PopoverDisplayCommand {
        // The title and the body are taken verbatim from the result and wrapped as literal
        // strings.
        return DisplayCommand.PopoverDisplayCommand(
            PopoverDisplayModel.InfoPopover(
                StringLiteral(input.messageTitle),
                StringLiteral(input.message)
            )
        )
    }
}
