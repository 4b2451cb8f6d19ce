/*
 * Contract for mapping a data TopDisplay into the domain TopDisplay.
 */
package app.data.mapper

import app.data.model.TopDisplay
import app.result.Mapper
import app.domain.model.TopDisplay as DomainTopDisplay

interface TopDisplayMapper : Mapper<TopDisplay, DomainTopDisplay>
