/*
 * Fixes Codec to the TemplateType and SuggestionImageStyle pair that
 * SectionThumbnailStyleConverter implements.
 */
package app.search.section.converter

import app.result.Codec
import app.search.suggestion.model.SearchDisplayEntity
import app.search2.SuggestionImageStyle

interface ThumbnailStyleConverter : Codec<SearchDisplayEntity.TemplateType, SuggestionImageStyle>
