/*
 * Stateless success variant; plain class, so identify it with an is check.
 */
package app.teldelor.model

class ScreenStateSuccess : ScreenState()
