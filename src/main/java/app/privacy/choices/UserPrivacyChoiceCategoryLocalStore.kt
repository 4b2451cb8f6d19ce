/*
 * Supplies the full set of privacy choice categories as an EnumSet.
 */
package app.privacy.choices

import app.privacy2.PrivacyChoice
import java.util.EnumSet

interface UserPrivacyChoiceCategoryLocalStore {
  fun getAllCategories(): EnumSet<PrivacyChoice>
}
