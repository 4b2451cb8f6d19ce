/*
 * Builds the privacy options screen from the stored choices and posts them as a Loaded state. Each
 * stored entry becomes one row with title and description resources, a checked flag and an enabled
 * flag. A failed load posts an empty list, so the screen still leaves its loading state.
 */
package app.zalletor

import app.R
import app.adapter.model.DisplayModel
import app.model.StringResource
import app.model.Text
import app.privacy2.PrivacyChoice
import app.result.Failure
import app.result.Success

internal suspend fun UserZalleTorViewModel.optionsScreenDisplayed() {
    val keysValues: List<DisplayModel> = when (val result = getChoicesUseCase(Unit)) {
        is Success -> withIOContext {
            result.value.map { (key, value) ->
                val isUserChoice = value == true || !key.enabledByDefault
                // isEnabled mirrors enabledByDefault, so categories not enabled by default end up
                // with isChecked true and isEnabled false.
                val enabledByDefault = key.enabledByDefault
                // This when has no else branch, so each new PrivacyChoice constant needs its own
                // title and description pair here before the code compiles.
                val (title: Text, description: Text) = when (key) {
                    PrivacyChoice.ESSENTIALS -> StringResource(
                        R.string.fragment_user_privacy_choice_essential_title
                    ) to StringResource(
                        R.string.fragment_user_privacy_choice_essential_description
                    )
                    PrivacyChoice.AUDIENCE_MEASUREMENT -> StringResource(
                        R.string.fragment_user_privacy_choice_audience_measurement_title
                    ) to StringResource(
                        R.string.fragment_user_privacy_choice_audience_measurement_description
                    )
                    PrivacyChoice.FUNCTIONAL -> StringResource(
                        R.string.fragment_user_privacy_choice_functional_title
                    ) to StringResource(
                        R.string.fragment_user_privacy_choice_functional_description
                    )
                    PrivacyChoice.ERROR_REPORTS -> StringResource(
                        R.string.fragment_user_privacy_choice_error_reports_title
                    ) to StringResource(
                        R.string.fragment_user_privacy_choice_error_reports_description
                    )
                    PrivacyChoice.BEHAVIORAL_ADVERTISING -> StringResource(
                        R.string.fragment_user_privacy_choice_behavioral_advertising_title
                    ) to StringResource(
                        R.string.fragment_user_privacy_choice_behavioral_advertising_description
                    )
                }

                // The id comes from the enum constant's hashCode, which stays the same only within
                // one process run.
                UserPrivacyChoiceDisplayModel(
                    id = key.hashCode().toLong(),
                    category = key,
                    title = title,
                    description = description,
                    isChecked = isUserChoice,
                    isEnabled = enabledByDefault
                )
            }
        }
        is Failure -> listOf<DisplayModel>()
    }

	// postValue hands the state to the main thread, so this works even though the list was built
	// inside withIOContext.
	mutableViewState.postValue(
        UserZalleTorState.Loaded(userZalleTor = keysValues)
    )
}
