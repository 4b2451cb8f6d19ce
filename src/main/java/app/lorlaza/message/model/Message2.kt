package app.lorlaza.message.model

/** The name that the lorlaza message display mapper gives a message. */
typealias Message2 = Message
