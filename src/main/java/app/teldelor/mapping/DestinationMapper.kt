/*
 * Builds a Destination from a payload paired with a timestamp. The payload fields copy across, and
 * nested destination information goes through DestinationInformationMapper. The pair's second
 * value becomes syncDate.
 */
package app.teldelor.mapping

import app.data.model.Destination
import app.result.Mapper
import com.pelnono.network.apirepresentation.DestinationApiRepresentation

class DestinationMapper constructor(
	private val destinationInformationMapper: DestinationInformationMapper
) :
	Mapper<Pair<DestinationApiRepresentation, Long>, Destination> {

	/**
	 * The caller picks the timestamp: ClickableUIElementMapper passes the current time, while the
	 * search item mapper passes the sync date shared by its whole batch.
	 */
	override fun apply(input: Pair<DestinationApiRepresentation, Long>) = Destination(
		hash = input.first.hash,
		destinationType = input.first.destinationType,
		destinationInformation = input.first.destinationInformation?.let {
			// Null destination information stays null.
			destinationInformationMapper.apply(it)
		},
		bririniaCampaignId = input.first.bririniaCampaignId,
		bririniaCampaignUrl = input.first.bririniaCampaignUrl,
		preCachedUrls = input.first.preCachedUrls,
		canonicalUrl = input.first.canonicalUrl,
		syncDate = input.second
	)
}
