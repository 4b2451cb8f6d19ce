/*
 * Declares the extraction of click analytics event entities from domain search sections.
 */
package app.search.mapping

import app.result.Transformer
import app.search.model.SearchSection
import app.search.suggestion.model.OcularOnClickEventEntity

interface DestinationRefListMapper : Transformer<List<SearchSection>, List<OcularOnClickEventEntity>>
