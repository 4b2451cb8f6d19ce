package app.presentation.mapper

import app.common.coroutine.CoroutineUtils
import app.error2.ApiError
import app.model.DisplayCommand
import app.model.PopoverDisplayModel

class DefaultItemMapper : ItemMapper {
    /**
     * All the error text comes from CoroutineUtils.toText, and no title is set.
     */
    override fun apply(input: ApiError): DisplayCommand.PopoverDisplayCommand {
        return DisplayCommand.PopoverDisplayCommand(
            PopoverDisplayModel.ErrorPopover(
                message = CoroutineUtils.toText(input)
            )
        )
    }
}
