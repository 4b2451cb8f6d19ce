package app.lorlaza.home

sealed class LorlazaResult {

    /**
     * A failure carries only a plain text message, with no error code.
     */
    data class MessageError(
        val message: String
    ): app.lorlaza.home.LorlazaResult() {
        /** The name that the lorlaza error mapper reads the message by. */
        val errorMessage: String get() = message
    }
}
