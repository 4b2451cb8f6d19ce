/*
 * Converts network screen information into the MSSU screen model. It copies plain text and flag
 * fields and hands clickable and toggleable elements to injected mappers.
 */
package app.teldelor.mapping

import app.teldelor.model.MssuScreen
import app.result.Mapper
import com.pelnono.network.apirepresentation.ScreenInformationApiRepresentation
import com.pelnono.network.apirepresentation.toData

class ScreenInformationMapper(private val clickableUIElementMapper: ClickableUIElementMapper,
                              private val toggleableUIElementMapper: ToggleableUIElementMapper) : Mapper<ScreenInformationApiRepresentation, MssuScreen> {

    override fun apply(input: ScreenInformationApiRepresentation) = with(input) {
        // Arguments are positional, so their order must match the MssuScreen constructor. Absent
        // optional elements stay null, and only the label of the submit element is kept.
        MssuScreen(title, emailHint, passwordHint, forgotPasswordButtonLabel, usernameHint, firstSection,
                secondSection, submit.label,
                rulesAndRegulations?.let(clickableUIElementMapper::apply),
                privacyPolicy?.let(clickableUIElementMapper::apply),
                checkbox?.let(toggleableUIElementMapper::apply),
                user?.toData(),
                suggestedUsername, showEmailValidationMessage, showAvatarEditionButton)
    }
}
