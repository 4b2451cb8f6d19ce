/*
 * Stateless loading variant; instances are never equal, so match it with is.
 */
package app.teldelor.model

class ScreenStateLoading : ScreenState()
