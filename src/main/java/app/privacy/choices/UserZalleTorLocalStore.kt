/*
 * Suspending storage for per-category enabled flags, a choices version and a last update
 * timestamp, where each call reports success or failure through Result with a Unit error.
 */
package app.privacy.choices

import app.privacy2.PrivacyChoice
import app.result.Result

interface UserZalleTorLocalStore {
  suspend fun hasStoredChoices(): Result<Boolean, Unit>
  suspend fun getLastUpdateTimestamp(): Result<Long, Unit>
  suspend fun getChoicesVersion(): Result<Int, Unit>
  suspend fun setChoicesVersion(version: Int): Result<Unit, Unit>

  suspend fun resetUserChoices(): Result<Unit, Unit>
  suspend fun isCategoryEnabled(category: PrivacyChoice): Result<Boolean, Unit>
  suspend fun setCategoryEnabled(category: PrivacyChoice, isEnabled: Boolean): Result<Unit, Unit>
}
