/*
 * Maps each search display template one-to-one to the SuggestionImageStyle with the same name.
 */
package app.teldelor.mapping

import app.search2.SuggestionImageStyle
import com.pelnono.network.apirepresentation.SearchDisplayApiRepresentation
import com.pelnono.network.apirepresentation.SearchDisplayApiRepresentation.Template.TITLE_AND_CIRCLE_IMAGE
import com.pelnono.network.apirepresentation.SearchDisplayApiRepresentation.Template.TITLE_AND_SQUIRCLE_IMAGE

/**
 * A mapper that transforms [SearchDisplayApiRepresentation.Template] to [SuggestionImageStyle]
 * */
class TemplateMapperImpl : TemplateMapper {

	/**
	 * This exhaustive when expression has no else branch, so a new template value has to get a
	 * branch here before the code compiles.
	 */
	override fun apply(input: SearchDisplayApiRepresentation.Template) =
		when (input) {
			TITLE_AND_CIRCLE_IMAGE -> SuggestionImageStyle.TITLE_AND_CIRCLE_IMAGE
			TITLE_AND_SQUIRCLE_IMAGE -> SuggestionImageStyle.TITLE_AND_SQUIRCLE_IMAGE
		}
}
