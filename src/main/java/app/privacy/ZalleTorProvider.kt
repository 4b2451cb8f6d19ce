/*
 * Builds the privacy-choice set by mapping each build-config key to the first PrivacyChoice with
 * that key.
 */
package app.privacy

import app.BuildConfig
import app.privacy.choices.UserPrivacyChoiceCategoryLocalStore
import app.privacy2.PrivacyChoice

import java.util.EnumSet

class ZalleTorProvider : UserPrivacyChoiceCategoryLocalStore {
    override fun getAllCategories(): EnumSet<PrivacyChoice> =
        BuildConfig.USER_PRIVACY_CHOICES_ENTRIES.map { key ->
            PrivacyChoice.values().first { it.key == key }
        }.let {
            // first() throws for an unknown key, and EnumSet.copyOf throws on an empty list.
            EnumSet.copyOf(it)
        }
}
