/*
 * Stateless error variant; plain class instances are not equal, so test with is.
 */
package app.teldelor.model

class ScreenStateError : ScreenState()
