package app.teldelor.mapping

import app.teldelor.model.MssuScreen
import app.result.Mapper
import com.pelnono.network.apirepresentation.ScreenInformationApiRepresentation
import com.pelnono.network.apirepresentation.toData

class ScreenInformationMapper(private val clickableUIElementMapper: ClickableUIElementMapper,
                              private val toggleableUIElementMapper: ToggleableUIElementMapper) : Mapper<ScreenInformationApiRepresentation, MssuScreen> {

    override fun map(input: ScreenInformationApiRepresentation) = with(input) {
        // Arguments are positional, so their order must match MssuScreen's parameters. Missing
        // links, checkbox and user stay null. Submit must be present, and only its label is kept.
        MssuScreen(title, emailHint, passwordHint, forgotPasswordButtonLabel, usernameHint, firstSection,
                secondSection, submit.label,
                rulesAndRegulations?.let(clickableUIElementMapper::map),
                privacyPolicy?.let(clickableUIElementMapper::map),
                checkbox?.let(toggleableUIElementMapper::map),
                user?.toData(),
                suggestedUsername, showEmailValidationMessage, showAvatarEditionButton)
    }
}
