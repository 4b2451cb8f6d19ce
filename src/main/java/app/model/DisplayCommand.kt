package app.model

/**
 * Base class to all possible commands emitted to a view whose main responsibility is to display pages or popups.
 */
sealed class DisplayCommand {

    /**
     * Instruction to close the current popup.
     */
    object DismissCommand : DisplayCommand()


    /**
     * Instruction to open the requested popup or update its content.
     */
    data class PopoverDisplayCommand(val content: PopoverDisplayModel) : DisplayCommand()


    /**
     * Instruction to display a confirmation dialog popup.
     *
     * @param type Type of the confirmation dialog.
     */
    data class DisplayConfirmationDialogCommand(val type: Int) : DisplayCommand()

}// End of class.
