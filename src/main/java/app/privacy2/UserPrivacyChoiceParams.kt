/*
 * Pairs one privacy category with whether the user allows it.
 */
package app.privacy2

data class UserPrivacyChoiceParams(val userPrivacyChoice : PrivacyChoice, val isAllowed : Boolean)
