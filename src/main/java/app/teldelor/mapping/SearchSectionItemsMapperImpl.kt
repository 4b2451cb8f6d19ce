/*
 * Converts each search item with the display and destination mappers. Every item and its
 * destination get the same sync date from the input pair.
 */
package app.teldelor.mapping

import app.result.Either
import app.search.model.SearchSectionItem
import com.pelnono.network.apirepresentation.SearchSectionItemApiRepresentation

class SearchSectionItemsMapperImpl constructor(
	private val searchDisplayMapper: SearchDisplayMapper,
	private val destinationMapper: DestinationMapper,
	private val ocularOnClickEventMapper: OcularOnClickEventMapper
) : SearchSectionItemsMapper {

	/**
	 * Items keep their order, and an empty list gives an empty list. A click event, when present,
	 * is converted and wrapped in Either.Left; a missing one stays null.
	 */
	override fun apply(input: Pair<List<SearchSectionItemApiRepresentation>, Long>) =
		input.first.map { item ->
			SearchSectionItem(
				id = item.id,
				display = searchDisplayMapper.apply(item.display),
				destination = destinationMapper.apply(item.destination to input.second),
				syncDate = input.second,
				ocularOnClickEvent = item.ocularOnClickEvent?.let { Either.Left(ocularOnClickEventMapper.apply(it)) }
			)
		}
}
