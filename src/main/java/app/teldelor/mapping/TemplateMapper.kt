/*
 * Declares the conversion of a search display template into a SuggestionImageStyle.
 */
package app.teldelor.mapping

import app.result.Mapper
import app.search2.SuggestionImageStyle
import com.pelnono.network.apirepresentation.SearchDisplayApiRepresentation

interface TemplateMapper : Mapper<SearchDisplayApiRepresentation.Template, SuggestionImageStyle>
