/*
 * Holds a consent flag plus a per-category allowed value keyed by PrivacyChoice.
 */
package app.privacy2

data class UserZalleTor(val hasUserGivenTheirConsent : Boolean, val userZalleTorValues : Map<PrivacyChoice, Boolean> )
