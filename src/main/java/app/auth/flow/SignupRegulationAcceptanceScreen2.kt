/*
 * Immutable screen data pairing two Destination2 targets with their labels, plus title, submit and
 * checkbox labels.
 */
package app.auth.flow

import app.domain.model.Destination2

internal data class SignupRegulationAcceptanceScreen2(
    val title: String,
    val submitLabel: String,
    val rulesAndRegulationsDestination: Destination2,
    val rulesAndRegulationsLabel: String,
    val privacyPolicyDestination: Destination2,
    val privacyPolicyLabel: String,
    val checkboxLabel: String
) : ScreenData2()
