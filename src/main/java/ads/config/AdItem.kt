/*
 * Holds an ad identifier together with a flag for whether personalised ads apply to it.
 */
package ads.config

data class AdItem(
    val id: String,
    val arePersonalisedAdEnabled: Boolean
)
