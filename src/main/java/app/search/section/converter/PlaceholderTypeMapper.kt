/*
 * Declares a two-way codec between SearchDisplayEntity placeholder types and ListScope.
 */
package app.search.section.converter

import app.domain.model.ListScope
import app.result.Codec
import app.search.suggestion.model.SearchDisplayEntity

interface PlaceholderTypeMapper : Codec<SearchDisplayEntity.ImagePlaceholderType, ListScope>
