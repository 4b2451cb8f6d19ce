/*
 * Contract that sets one privacy choice, with both the category and the allowed flag passed as
 * Int.
 */
package app.privacy2

import app.result.Result

interface UserPrivacyChoiceSetter {
    suspend fun setUserPrivacyChoice(userPrivacyChoice : Int, isAllowed : Int) : Result<Unit, Unit>
}
