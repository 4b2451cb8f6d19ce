/*
 * Declares the conversion of a list of LorlazaMessage models into storable entities.
 */
package app.search.section.converter

import app.lorlaza.home.LorlazaMessage
import app.result.Mapper
import app.search.suggestion.model.LorlazaMessageEntity

interface MessageListMapper : Mapper<List<LorlazaMessage>, List<LorlazaMessageEntity>>
