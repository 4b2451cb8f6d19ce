/*
 * Sealed root of schedule states, so every subclass must share this package and module.
 */
package app.schedule.transmission.state

sealed class ScheduleState
