/*
 * Writes each category toggle from the list straight into the view model's choices map, replacing
 * any earlier value.
 */
package app.zalletor

import app.privacy2.PrivacyChoice as UserPrivacyChoice

class ConsentChangeListener(
    private val viewModel: UserZalleTorViewModel
) : (UserPrivacyChoice, Boolean) -> Unit {

    override fun invoke(category: UserPrivacyChoice, enabled: Boolean) {
        viewModel.choices[category] = enabled
    }
}
