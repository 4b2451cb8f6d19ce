package app.search.section.converter

import app.data.model.TopDisplay
import app.result.Mapper
import app.search.suggestion.model.TopDisplayEntity

/**
 * Turns a stored TopDisplayEntity into TopDisplay, dropping the entity hash.
 */
interface TopDisplayMapper : Mapper<TopDisplayEntity, TopDisplay>
