/*
 * Builds a SearchDisplay by copying the title and image URL and converting the template and
 * placeholder type through the two injected mappers.
 */
package app.teldelor.mapping

import app.search.model.SearchDisplay
import com.pelnono.network.apirepresentation.SearchDisplayApiRepresentation

class SearchDisplayMapperImpl constructor(
	private val templateMapper: TemplateMapper,
	private val placeholderTypeMapper: PlaceholderTypeMapper
) : SearchDisplayMapper {

	override fun apply(input: SearchDisplayApiRepresentation): SearchDisplay {
		return SearchDisplay(
			title = input.title,
			imageUrl = input.imageUrl,
			template = templateMapper.apply(input.template),
			imagePlaceholderType = placeholderTypeMapper.apply(input.imagePlaceholderType)
		)
	}
}
