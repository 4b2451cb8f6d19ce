/*
 * Maps a search display template type to a suggestion image style and back, pairing the circle and
 * squircle variants one to one, so decode(encode(x)) returns x.
 */
package app.search.section.converter

import app.search.suggestion.model.SearchDisplayEntity
import app.search2.SuggestionImageStyle

class SectionThumbnailStyleConverter : ThumbnailStyleConverter {

    /**
     * There is no else branch, so a value added to either type must be mapped here and in decode
     * before this compiles.
     */
    override fun encode(input: SearchDisplayEntity.TemplateType): SuggestionImageStyle {
        return when (input) {
            SearchDisplayEntity.TemplateType.TITLE_AND_CIRCLE_IMAGE ->
                SuggestionImageStyle.TITLE_AND_CIRCLE_IMAGE
            SearchDisplayEntity.TemplateType.TITLE_AND_SQUIRCLE_IMAGE ->
                SuggestionImageStyle.TITLE_AND_SQUIRCLE_IMAGE
        }
    }

    override fun decode(input: SuggestionImageStyle): SearchDisplayEntity.TemplateType {
        return when (input) {
            SuggestionImageStyle.TITLE_AND_CIRCLE_IMAGE ->
                SearchDisplayEntity.TemplateType.TITLE_AND_CIRCLE_IMAGE
            SuggestionImageStyle.TITLE_AND_SQUIRCLE_IMAGE ->
                SearchDisplayEntity.TemplateType.TITLE_AND_SQUIRCLE_IMAGE
        }
    }
}
