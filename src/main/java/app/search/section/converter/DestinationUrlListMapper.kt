/*
 * Declares the conversion of a Destination2 into its stored pre-cached URL rows.
 */
package app.search.section.converter

import app.data.model.Destination2
import app.result.Mapper
import app.search.suggestion.model.DestinationUrl

interface DestinationUrlListMapper : Mapper<Destination2, List<DestinationUrl>?>
