/*
 * Operations on privacy choices; all but dismiss suspend, and savePreferences maps each choice to
 * a Boolean.
 */
package app.zalletor

import app.privacy2.PrivacyChoice

interface ZalleTorActions {
    fun dismiss()
    suspend fun savePreferences(choices: Map<PrivacyChoice, Boolean>)
    suspend fun acceptAll()
    suspend fun rejectAll()
    suspend fun customizeChoices()
}
