/*
 * Sealed root for screen events, so a when over its subtypes can be exhaustive.
 */
package app.auth.flow

sealed class ScreenEvent
