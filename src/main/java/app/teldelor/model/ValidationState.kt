/*
 * ScreenState variant carrying a validation string, as MessageState carries a message.
 */
package app.teldelor.model

class ValidationState(val validation: String) : ScreenState()
