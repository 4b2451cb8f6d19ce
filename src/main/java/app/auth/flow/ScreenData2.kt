/*
 * Sealed root for screen data, so a when over its subtypes can be exhaustive.
 */
package app.auth.flow

sealed class ScreenData2
