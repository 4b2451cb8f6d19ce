/*
 * Holds the attribution fields for one install or click; any of them may be null.
 */
package app.attribution

data class Attribution(
    val trackerToken: String?,
    val trackerName: String?,
    val network: String?,
    val campaign: String?,
    val adGroup: String?,
    val creative: String?,
    val clickLabel: String?,
    val adId: String?,
)
