/*
 * Declares the conversion of a stored LorlazaMessageEntity into a LorlazaMessage model.
 */
package app.search.section.converter

import app.lorlaza.home.LorlazaMessage
import app.result.Mapper
import app.search.suggestion.model.LorlazaMessageEntity

interface MessageEntityMapper : Mapper<LorlazaMessageEntity, LorlazaMessage>
