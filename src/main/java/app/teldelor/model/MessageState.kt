/*
 * ScreenState variant carrying a message string, unlike the stateless variants.
 */
package app.teldelor.model

class MessageState(val message: String) : ScreenState()
