/*
 * Value type, compared by all fields, holding one search section row: title, optional image,
 * style, placeholder scope and destination.
 */
package app.search2

import app.domain.model.Destination2
import app.domain.model.ListScope

data class SearchSectionItem(
  val id: String,
  val title: String,
  val imageUrl: String?,
  val template: SuggestionImageStyle,
  val imagePlaceholderType: ListScope,
  val destination: Destination2,
  val ocularOnClickEventHash: String?
)
