/*
 * Implements the privacy choice repository over two local stores: the category store lists which
 * categories exist, and the choice store keeps each category's flag, the version and the update
 * timestamp. Metadata calls pass straight through, while saving and reading choices go category by
 * category and fold the results into one Success or Failure.
 */
package app.privacy.choices

import app.privacy2.PrivacyChoice
import app.privacy2.UserPrivacyChoiceParams
import app.privacy2.UserZalleTorRepository
import app.result.Failure
import app.result.Result
import app.result.Success

internal class UserZalleTorRepositoryImpl(
  private val categoryLocalStore: UserPrivacyChoiceCategoryLocalStore,
  private val choicesLocalStore: UserZalleTorLocalStore
) : UserZalleTorRepository {

  override suspend fun getUserGaveConsent(): app.result.Result<Boolean, Unit> = this.choicesLocalStore.hasStoredChoices()
  override suspend fun getLastUpdateTime(): Result<Long, Unit> = this.choicesLocalStore.getLastUpdateTimestamp()
  override suspend fun getVersion(): Result<Int, Unit> = this.choicesLocalStore.getChoicesVersion()
  override suspend fun setVersion(value: Int): Result<Unit, Unit> = this.choicesLocalStore.setChoicesVersion(value)

  /**
   * Clearing stores true for every category rather than removing entries. Use
   * deleteUserZalleTor to reset.
   */
  override suspend fun clearUserZalleTor(): Result<Unit, Unit> =
      this.saveUserZalleTor(PrivacyChoice.values().map { UserPrivacyChoiceParams(it, true) })
  /**
   * Every entry is written even after an earlier write fails, since the filter only collects
   * failures; an empty iterable gives Success, and one failed write out of three gives Failure
   * after the other two succeeded.
   */
  override suspend fun saveUserZalleTor(choices: Iterable<UserPrivacyChoiceParams>): Result<Unit, Unit> {
    val failed = choices.filter {
      this.choicesLocalStore.setCategoryEnabled(it.userPrivacyChoice, it.isAllowed) is Failure
    }

    return if (failed.isEmpty()) { Success(Unit) } else { Failure(Unit) }
  }

  override suspend fun deleteUserZalleTor(): Result<Unit, Unit> = this.choicesLocalStore.resetUserChoices()
  override suspend fun getUserZalleTorValues(): app.result.Result<Map<PrivacyChoice, Boolean>, Unit> {
    val categories = this@UserZalleTorRepositoryImpl.categoryLocalStore.getAllCategories()
    val result = mutableMapOf<PrivacyChoice, Boolean>()
    for (category in categories) {
      // The first failed lookup ends the loop and drops the partly filled map, and an empty
      // category set returns Success with an empty map.
      when (val hasCategory = this@UserZalleTorRepositoryImpl.choicesLocalStore.isCategoryEnabled(category)) {
        is Success -> result[category] = hasCategory.value
        is Failure -> return Failure(Unit)
      }
    }
    return Success(result)
  }
}
