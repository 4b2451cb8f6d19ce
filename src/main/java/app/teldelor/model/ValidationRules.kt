/*
 * Length rules for the email and username fields, each of which may independently be null.
 */
package app.teldelor.model

data class ValidationRules(
    val email: Rule?,
    val username: Rule?,
)
