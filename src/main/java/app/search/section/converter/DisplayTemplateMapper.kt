/*
 * Declares the conversion of a SearchDisplay model into its stored SearchDisplayEntity.
 */
package app.search.section.converter

import app.result.Mapper
import app.search.model.SearchDisplay
import app.search.suggestion.model.SearchDisplayEntity

interface DisplayTemplateMapper : Mapper<SearchDisplay, SearchDisplayEntity>
