package app.privacy2

import app.result.Failure
import app.result.Result

/**
 * Moves the stored choices from the approved trackers version to the current one: choices given for
 * other trackers no longer hold, so they are cleared (the user is asked again) and the current
 * version is stored as the approved one.
 */
class UserPrivacyChoiceSetterImpl(
    private val repository: UserZalleTorRepository
) : UserPrivacyChoiceSetter {

    override suspend fun setUserPrivacyChoice(userPrivacyChoice: Int, isAllowed: Int): Result<Unit, Unit> {
        val cleared = repository.clearUserZalleTor()
        if (cleared is Failure) {
            return cleared
        }
        return repository.setVersion(isAllowed)
    }
}
