/*
 * Screen event that carries a single flag, read through enabled.
 */
package app.auth.flow

class BooleanEvent(val enabled: Boolean) : ScreenEvent()
