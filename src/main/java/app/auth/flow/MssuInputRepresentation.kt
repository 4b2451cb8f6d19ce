/*
 * Flat input record in which every field defaults to null except jsonEncodedOcularContext, a
 * required non-null String, so callers set only the fields they have.
 */
package app.auth.flow

data class MssuInputRepresentation(
    val currentScreen: String? = null,
    val email: String? = null,
    val username: String? = null,
    val password: String? = null,
    val appleAuthenticationCode: String? = null,
    val facebookToken: String? = null,
    val googleToken: String? = null,
    val acceptRulesAndRegulations: Boolean? = null,
    val jsonEncodedOcularContext: String,
)
