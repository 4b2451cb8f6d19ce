/*
 * Declares the mapping from an API error to an error popover command.
 */
package app.presentation.mapper

import app.error2.ApiError
import app.model.DisplayCommand
import app.result.Transformer

interface ItemMapper : Transformer<ApiError, DisplayCommand.PopoverDisplayCommand>
