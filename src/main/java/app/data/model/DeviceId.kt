/*
 * Holds a nullable device id and prints it as Device(deviceId=...).
 */
package app.data.model

data class DeviceId(
    val deviceId: Long?
) {
    override fun toString(): String = "Device(deviceId=$deviceId)"
}
