/*
 * Immutable value carrying one URL string; equality comes from the data class.
 */
package app.model

data class OpenUrlInBrowserCommand(val url: String)
