/*
 * Wraps a single nullable device id in a data class.
 */
package app.domain.model

data class Device(
    val deviceId: Long?
)
