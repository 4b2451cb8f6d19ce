/*
 * Declares the conversion of a Destination2 into its optional top display row.
 */
package app.search.section.converter

import app.data.model.Destination2
import app.result.Mapper
import app.search.suggestion.model.TopDisplayEntity

interface TopDisplayEntityMapper : Mapper<Destination2, TopDisplayEntity?>
