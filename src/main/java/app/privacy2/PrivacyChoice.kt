/*
 * Lists privacy categories with their string keys; every category is enabled by default except
 * ESSENTIALS.
 */
package app.privacy2

enum class PrivacyChoice(
    val key : String,
    val enabledByDefault : Boolean = true,
    ) {
    ESSENTIALS("essentials", enabledByDefault = false),
    AUDIENCE_MEASUREMENT("audience_measurement"),
    FUNCTIONAL("functional"),
    ERROR_REPORTS("error_reports"),
    BEHAVIORAL_ADVERTISING("behavioral_advertising");

    companion object
}
