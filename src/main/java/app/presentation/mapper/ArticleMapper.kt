/*
 * Declares the mapping from a message to its display model.
 */
package app.presentation.mapper

import app.lorlaza.message.model.Message
import app.result.Mapper
import com.pelnono.presentation.lorlaza.message.model.MessageDisplayModel

interface ArticleMapper : Mapper<Message, MessageDisplayModel>
