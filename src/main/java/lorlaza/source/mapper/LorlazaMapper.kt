package lorlaza.source.mapper

import app.lorlaza.home.LorlazaMessage
import app.lorlaza.message.model.RawMessage
import app.result.Mapper

/**
 * Interface used to map internal LorlazaMessage to RawMessage
 */
interface LorlazaMapper: Mapper<LorlazaMessage, RawMessage>
