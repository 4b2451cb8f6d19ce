/*
 * Represents the enabled schedule state, a subtype of the sealed ScheduleState.
 */
package app.schedule.transmission.state

class ScheduleEnabledState : ScheduleState()
