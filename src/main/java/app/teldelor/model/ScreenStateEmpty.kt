/*
 * Stateless ScreenState variant; as a plain class, match it with is, not equality.
 */
package app.teldelor.model

class ScreenStateEmpty : ScreenState()
