/*
 * Sealed root, so a when over its subclasses in this package can be exhaustive.
 */
package app.teldelor.model

sealed class ScreenState
