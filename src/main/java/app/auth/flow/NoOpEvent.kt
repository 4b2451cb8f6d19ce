/*
 * Singleton ScreenEvent that carries no data.
 */
package app.auth.flow

object NoOpEvent : ScreenEvent()
